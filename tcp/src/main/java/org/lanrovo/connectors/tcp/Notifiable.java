/*
 * Callback interface for handing one message object to its implementer, as SpagicConnectFuture
 * does.
 */
package org.lanrovo.connectors.tcp;

public interface Notifiable {

	void notifyMe(Object message);

}
