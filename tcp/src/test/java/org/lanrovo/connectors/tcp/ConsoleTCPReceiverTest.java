/*
 * Checks that ConsoleTCPReceiver logs each message at INFO, by capturing what the logger prints to
 * System.err.
 */
package org.lanrovo.connectors.tcp;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConsoleTCPReceiverTest {

	@Test
	public void logsEachMessageAtInfo() {
		PrintStream err = System.err;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// System.err is swapped before the receiver is created and restored in finally, so later
		// tests keep the real stream.
		System.setErr(new PrintStream(logged, true));
		try {
			TCPOutInReceiver receiver = new ConsoleTCPReceiver();
			receiver.init();
			receiver.messageReceived("x");
		} finally {
			System.setErr(err);
		}
		assertTrue(logged.toString(), logged.toString().contains("INFO " + ConsoleTCPReceiver.class.getName() + " - Message Received x"));
	}
}
