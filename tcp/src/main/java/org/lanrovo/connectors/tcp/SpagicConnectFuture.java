/*
 * Wraps a MINA ConnectFuture, passing each ConnectFuture method straight to it, and adds a wait
 * for one reply message. The constructor starts the connection with a new TCPClientProtocolHandler
 * and registers itself with that handler as its Notifiable. notifyMe stores a message and wakes a
 * thread blocked in waitForResponse, which waits at most the configured response timeout.
 * resetReply clears the stored reply before the next request. All three share the reply field
 * under the waitingPlace lock.
 */
package org.lanrovo.connectors.tcp;

import java.net.InetSocketAddress;

import org.apache.mina.common.ConnectFuture;
import org.apache.mina.common.IoConnector;
import org.apache.mina.common.IoFutureListener;
import org.apache.mina.common.IoSession;
import org.apache.mina.common.RuntimeIOException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpagicConnectFuture implements ConnectFuture,Notifiable{
    private static final Logger log = LoggerFactory.getLogger(SpagicConnectFuture.class);

    ConnectFuture decorated;
    TCPClientProtocolHandler handler;
    Object waitingPlace;
    Long timeout;
    Object reply;

    public SpagicConnectFuture(IoConnector connector, TCPBCConfig config,
                            String remoteHost, Integer remotePort) {
            handler = new TCPClientProtocolHandler(config);
           decorated =  connector.connect(new InetSocketAddress(remoteHost,
                            remotePort), handler);
           waitingPlace = new Object();
           handler.setNotifyMePlease(this);
           timeout = config.getResponseTimeout();
    }

    public IoSession getSession() throws RuntimeIOException {
            return decorated.getSession();
    }

    public boolean isConnected() {
            return decorated.isConnected();

    }

    public void setException(Throwable cause) {
            decorated.setException(cause);

    }

    public void setSession(IoSession session) {
            decorated.setSession(session);

    }

    public void addListener(IoFutureListener listener) {
            decorated.addListener(listener);

    }

    public Object getLock() {
            return decorated.getLock();
    }

    public boolean isReady() {
            return decorated.isReady();
    }

    public void join() {
            decorated.join();

    }

    public boolean join(long timeoutMillis) {
            return decorated.join(timeoutMillis);
    }

    public void removeListener(IoFutureListener listener) {
            decorated.removeListener(listener);

    }

	/**
	 * A reply stored before this call is returned at once, so a notifyMe that comes first is not
	 * lost. Otherwise it waits up to timeout milliseconds and returns null if nothing arrived,
	 * also after a spurious wake-up.
	 */
	public Object waitForResponse(IoSession session) {
		synchronized (waitingPlace) {
			if (reply == null) {
				try {
					reply = null;
					waitingPlace.wait(timeout);
				} catch (InterruptedException e) {
					// The reply stays null; the interrupt is kept for the caller.
					Thread.currentThread().interrupt();
				}
			}
		}
		log.debug(reply == null ? "No reply" : reply.toString());
		return reply;
	}

	public void notifyMe(Object message) {
		synchronized (waitingPlace) {
			reply = message;
			// notify wakes only one thread waiting on waitingPlace.
			waitingPlace.notify();
			log.debug("Notified" + message);
		}

	}

	/**
	 * Until this runs, every later waitForResponse returns the previous reply at once instead of
	 * waiting.
	 */
	public void resetReply() {
		synchronized (waitingPlace) {
			reply = null;
		}
		
	}

}
