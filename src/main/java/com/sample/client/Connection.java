/*
 * Exchanges serialized Document objects with a peer over one socket, using Java object streams.
 * Each request method builds a Document from a numeric code and at most one named field, writes
 * it, then blocks for one reply. Replies are matched to requests only by order, so every send must
 * be followed by exactly one read. The constructor's timeout applies to every read unless
 * receiveDocument(int) overrides it for a single call.
 */
package com.sample.client;

import com.sample.document.Document;
import com.sample.document.Field;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class Connection {

	private Socket socket = null;
	private ObjectOutputStream out = null;
	private ObjectInputStream in = null;
	
	public Connection(String hostName, int portNumber, int timeout) throws IOException, UnknownHostException {
		socket = new Socket(hostName, portNumber);
		try {
			socket.setSoTimeout(timeout);
			// The output stream is created first because its constructor writes a header, while
			// the input constructor blocks until the peer's header arrives; if both sides opened
			// input first, both would wait forever.
			out = new ObjectOutputStream(socket.getOutputStream());
			in = new ObjectInputStream(socket.getInputStream());
		}
		catch(IOException ioe) {
			// The constructor throws, so the caller never gets an object to close; the socket is
			// closed here instead.
			socket.close();
			throw ioe;
		}
	}

	public void sendDocument(Document doc) throws IOException {

		out.writeObject(doc);
	}
	
	public Document receiveDocument() throws IOException {

		Document output = null;
		try {
			// When the socket timeout expires, SocketTimeoutException is thrown and reaches the
			// caller.
			output = (Document)in.readObject();
		} 
		catch(ClassNotFoundException ce) {
			throw new IOException(ce);
		}
		
		return output;
	}
	
	/**
	 * Unlike the no-argument form, a timeout returns null instead of throwing; for example, with
	 * timeout 500 and a socket timeout of 0, it waits 500 ms, returns null and restores 0.
	 */
	public Document receiveDocument(int timeout) throws IOException {
		
		Document output = null;
		int defaultTimeout = 0;
		
		// a timeout of zero or less keeps the socket's current timeout
		if(timeout > 0){
			defaultTimeout = socket.getSoTimeout();
			socket.setSoTimeout(timeout);
		}
		
		try {
			output = (Document)in.readObject();
		}
		catch(InterruptedIOException ie) { }
		catch(ClassNotFoundException ce) { throw new IOException(ce); }
		finally{
			
			if(timeout > 0) {
				// This runs in finally so later reads keep the original timeout even when this
				// read fails.
				socket.setSoTimeout(defaultTimeout);
			}
		}
		return output;
	}
	
	public Document requestServiceList() throws IOException {
		
		Document doc = new Document(1);
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public Document requestServiceSignature(String serviceName) throws IOException {
		
		Document doc = new Document(2);
		doc.addField(new Field("ServiceName", serviceName));
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public Document requestPollingList() throws IOException {
		
		Document doc = new Document(9);
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public Document requestPollingSignature(String pollingName) throws IOException {
		
		Document doc = new Document(10);
		doc.addField(new Field("PollingName", pollingName));
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public Document requestNotificationList() throws IOException {
		
		Document doc = new Document(22);
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public Document requestNotificationSignature(String notificationName) throws IOException {
		
		Document doc = new Document(23);
		doc.addField(new Field("NotificationName", notificationName));
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public void setAutoCommit(boolean autoCommit) throws IOException {
		
		Document doc;
		if(autoCommit) {
			doc = new Document(15);
		}
		else {
			doc = new Document(16);
		}
		
		sendDocument(doc);
		// The reply is read and discarded so the next request is not matched to this reply.
		receiveDocument();
	}
	
	public void setToListenerMode(boolean listenerMode) throws IOException {
		
		Document doc;
		if(listenerMode) {
			doc = new Document(20);
		}
		else {
			doc = new Document(21);
		}
		
		sendDocument(doc);
		receiveDocument();
	}
	
	public Document beginTransaction() throws IOException {
		
		Document doc = new Document(17);
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public Document commitTransaction() throws IOException {
		
		Document doc = new Document(18);
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public Document rollbackTransaction() throws IOException {
		
		Document doc = new Document(19);
		
		sendDocument(doc);
		return receiveDocument();
	}
	
	public void close() throws IOException{
	
		out.close();
		in.close();
		socket.close();
	}
	
}
