package org.lanrovo.connectors.tcp;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FIFOMonitor {
	private final static Logger log = LoggerFactory.getLogger(FIFOMonitor.class);
	
	private Vector<Thread> waitingQueue = new Vector<Thread>();
	private AtomicBoolean sectionIsBusy = new AtomicBoolean(false);

	public void enterMonitor(String caller) {
		// getAndSet returns the old value, so only the thread that flips false to true leaves the
		// loop; the others queue and sleep on their own Thread object.
		while (sectionIsBusy.getAndSet(true)) {// Already locked
			Thread t = Thread.currentThread();
			waitingQueue.add(t);
			log.debug(caller+" thread id queues "+t.getId());
			try {
				synchronized (t) {
					t.wait();
				}
			} catch (InterruptedException e) {
			}
		}
	}

	public void leaveMonitor(String caller) {
		if (waitingQueue.size() > 0) {
			Thread t = waitingQueue.remove(0);
			synchronized (t) {
				// The flag is cleared under the waiter's lock, so the woken thread can retry
				// getAndSet.
				sectionIsBusy.set(false);
				log.debug(caller+" thread id notified "+t.getId());
				t.notify();

			}
		}else{
		sectionIsBusy.set(false);
		}
	}
	
	

}
