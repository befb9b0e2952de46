// A stand-in for the document server, answering from a names file.
package com.sample.server;

import com.sample.document.Document;
import com.sample.document.Field;

import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public class StubServer {

	private static final Map<Integer, String> KINDS = Map.of(1, "Service", 9, "Polling", 22, "Notification");

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}

	public static ServerSocket start(int port, String namesFile) throws IOException {
		Properties names = new Properties();
		names.load(new FileReader(namesFile));
		ServerSocket server = new ServerSocket(port);
		new Thread(() -> serve(server, names)).start();
		return server;
	}

	private static void serve(ServerSocket server, Properties names) {
		boolean autoCommit = true;
		boolean open = false;
		try(Socket socket = server.accept()) {
			new Thread(() -> serve(server, names)).start();
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while(true) {
				Document request = (Document)in.readObject();
				int type = request.getType();
				Document reply = new Document(type);
				switch(type) {
					case 1, 9, 22 -> {
						for(String key : new TreeSet<>(names.stringPropertyNames())) {
							if(key.startsWith(KINDS.get(type) + ".")) {
								reply.addField(new Field(KINDS.get(type) + "Name", key.substring(key.indexOf('.') + 1)));
							}
						}
					}
					case 2, 10, 23 -> {
						String name = request.getFields().get(0).getValue();
						String signature = names.getProperty(KINDS.get(type - 1) + "." + name);
						reply.addField(signature == null ? new Field("Error", "No such name: " + name) : new Field("Signature", signature));
					}
					case 15, 16 -> autoCommit = type == 15;
					case 17 -> {
						if(autoCommit || open) {
							reply.addField(new Field("Error", "No transaction may begin"));
						}
						else {
							open = true;
						}
					}
					case 18, 19 -> {
						if(!open) {
							reply.addField(new Field("Error", "No transaction is open"));
						}
						open = false;
					}
				}
				out.writeObject(reply);
			}
		}
		catch(Exception e) { }
	}
}
