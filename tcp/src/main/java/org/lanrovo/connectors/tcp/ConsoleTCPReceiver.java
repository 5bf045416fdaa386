/*
 * Implements TCPOutInReceiver by logging each received message at info level; init needs no setup
 * and does nothing.
 */
package org.lanrovo.connectors.tcp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsoleTCPReceiver implements TCPOutInReceiver {

	private static final Logger log = LoggerFactory.getLogger(ConsoleTCPReceiver.class);
	public void init() {

	}

	public void messageReceived(Object message) {
		log.info("Message Received " + message);

	}

}
