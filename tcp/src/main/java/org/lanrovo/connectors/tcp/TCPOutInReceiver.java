/*
 * Receiver of replies, prepared by init and then handed each incoming message.
 */
package org.lanrovo.connectors.tcp;

public interface TCPOutInReceiver {

	void init();

	void messageReceived(Object message);

}
