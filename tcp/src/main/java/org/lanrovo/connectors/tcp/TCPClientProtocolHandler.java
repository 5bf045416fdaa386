package org.lanrovo.connectors.tcp;

import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;

/**
 * Hands each message received on the session to the Notifiable set with setNotifyMePlease.
 */
public class TCPClientProtocolHandler extends IoHandlerAdapter {

	private TCPBCConfig config;
	private Notifiable notifyMePlease;

	public TCPClientProtocolHandler(TCPBCConfig config) {
		this.config = config;
	}

	public void setNotifyMePlease(Notifiable notifyMePlease) {
		this.notifyMePlease = notifyMePlease;
	}

	public void messageReceived(IoSession session, Object message) {
		notifyMePlease.notifyMe(message);
	}

}
