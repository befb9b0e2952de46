/*
 * Runs Connection against one StubServer shared by all tests, checking each reply through its
 * toString, which gives the type number then the fields.
 */
package com.sample.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sample.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionTest {

	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and the bound port is read back for the
		// tests.
		port = StubServer.start(0, "stubs/names.properties").getLocalPort();
	}

	@Test
	public void listsAndSignatures() throws Exception {
		Connection connection = new Connection("localhost", port, 2000);
		// The stub walks its keys sorted, so Add precedes Echo.
		assertEquals("1 [ServiceName=Add, ServiceName=Echo]", "" + connection.requestServiceList());
		assertEquals("2 [Signature=String text]", "" + connection.requestServiceSignature("Echo"));
		assertEquals("9 [PollingName=Clock]", "" + connection.requestPollingList());
		assertEquals("10 [Signature=long interval]", "" + connection.requestPollingSignature("Clock"));
		assertEquals("22 [NotificationName=Alarm]", "" + connection.requestNotificationList());
		assertEquals("23 [Signature=String message]", "" + connection.requestNotificationSignature("Alarm"));
		connection.close();
	}

	@Test
	public void transactions() throws Exception {
		Connection connection = new Connection("localhost", port, 2000);
		connection.setAutoCommit(false);
		// With auto-commit off and nothing begun, commit still returns a reply, carrying an Error
		// field.
		assertEquals("18 [Error=No transaction is open]", "" + connection.commitTransaction());
		assertEquals("17 []", "" + connection.beginTransaction());
		assertEquals("19 []", "" + connection.rollbackTransaction());
		connection.close();
	}

	@Test
	public void listenerMode() throws Exception {
		Connection connection = new Connection("localhost", port, 2000);
		connection.setToListenerMode(true);
		// Nothing arrives within the 200 wait, so null comes back; a later request still gets its
		// own reply.
		assertNull(connection.receiveDocument(200));
		assertEquals(1, connection.requestServiceList().getType());
		connection.close();
	}
}
