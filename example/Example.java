// Prints the signature of each service on the document server at localhost 4444.
import com.sample.client.Connection;
import com.sample.document.Field;

public class Example {

	public static void main(String[] args) throws Exception {
		Connection connection = new Connection("localhost", 4444, 5000);
		for(Field service : connection.requestServiceList().getFields()) {
			System.out.println(service.getValue() + " " + connection.requestServiceSignature(service.getValue()).getFields());
		}
		connection.close();
	}
}
