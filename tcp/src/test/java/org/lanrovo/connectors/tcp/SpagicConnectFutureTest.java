/*
 * Tests SpagicConnectFuture against a local server that accepts one connection and upper-cases
 * each UTF-8 line it receives. Each test connects through a text-line codec, writes on the session
 * and waits for a reply. One test sends two requests with resetReply between them; the other sends
 * nothing and expects null once the timeout passes.
 */
package org.lanrovo.connectors.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.SocketConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SpagicConnectFutureTest {

	private ServerSocket server;
	private SocketConnector connector = new SocketConnector();

	@Before
	public void startUpperCasingLineServer() throws IOException {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread serving = new Thread() {
			public void run() {
				try (Socket socket = server.accept()) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					Writer writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
					// Replies line by line until the client closes the connection and readLine
					// returns null.
					for (String line; (line = reader.readLine()) != null;) {
						writer.write(line.toUpperCase() + "\n");
						writer.flush();
					}
				} catch (IOException e) {
				}
			}
		};
		serving.setDaemon(true);
		serving.start();
		// The codec turns each written String into a newline-terminated line and each incoming
		// line back into a String, matching the server's line protocol.
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName("UTF-8"))));
	}

	@After
	public void stopServer() throws IOException {
		server.close();
	}

	/**
	 * Builds a future with the given reply timeout in milliseconds, blocks until the connection
	 * attempt finishes, and fails the test if it did not connect.
	 */
	private SpagicConnectFuture connect(long timeout) {
		TCPBCConfig config = new TCPBCConfig();
		config.setResponseTimeout(timeout);
		SpagicConnectFuture future = new SpagicConnectFuture(connector, config, "127.0.0.1", server.getLocalPort());
		future.join();
		assertTrue(future.isConnected());
		return future;
	}

	@Test
	public void eachRequestGetsItsOwnReply() {
		SpagicConnectFuture future = connect(5000);
		IoSession session = future.getSession();
		session.write("hello");
		assertEquals("HELLO", future.waitForResponse(session));
		// Reply state is cleared before the second write, so the next assertion checks the reply
		// to "again" and not the earlier one.
		future.resetReply();
		session.write("again");
		assertEquals("AGAIN", future.waitForResponse(session));
		session.close().join();
	}

	@Test
	public void silentServerGivesNullAfterTheTimeout() {
		SpagicConnectFuture future = connect(300);
		long start = System.currentTimeMillis();
		assertNull(future.waitForResponse(future.getSession()));
		// Nothing was written, so the server stays silent and the wait must last at least the 300
		// ms timeout before it gives null.
		assertTrue(System.currentTimeMillis() - start >= 300);
		future.getSession().close().join();
	}
}
