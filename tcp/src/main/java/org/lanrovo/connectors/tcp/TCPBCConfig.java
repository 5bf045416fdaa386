package org.lanrovo.connectors.tcp;

/**
 * TCP settings read by SpagicConnectFuture.
 */
public class TCPBCConfig {

	/**
	 * Milliseconds to wait for a reply.
	 */
	private Long responseTimeout;

	public Long getResponseTimeout() {
		return responseTimeout;
	}

	public void setResponseTimeout(Long responseTimeout) {
		this.responseTimeout = responseTimeout;
	}

}
