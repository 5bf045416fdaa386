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
		// The flag is taken and the thread queued under the queue's lock, where a leaver also looks
		// at the queue, so no leaver misses a queued thread. The thread holds its own lock from
		// queueing until it waits, so the leaver's notifyAll cannot come before the wait.
		Thread t = Thread.currentThread();
		synchronized (t) {
			synchronized (waitingQueue) {
				if (!sectionIsBusy.getAndSet(true)) {
					return;
				}
				waitingQueue.add(t);
			}
			log.debug(caller+" thread id queues "+t.getId());
			// The leaver hands the section over by taking the thread off the queue; any other
			// wake-up, spurious or a late notifyAll of an earlier turn, finds it still queued.
			while (waitingQueue.contains(t)) {
				try {
					t.wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}

	public void leaveMonitor(String caller) {
		Thread t;
		synchronized (waitingQueue) {
			if (waitingQueue.size() == 0) {
				sectionIsBusy.set(false);
				return;
			}
			// The flag stays set: the first queued thread is let in next.
			t = waitingQueue.remove(0);
		}
		synchronized (t) {
			log.debug(caller+" thread id notified "+t.getId());
			// notifyAll, as a thread joining t waits on the same object.
			t.notifyAll();
		}
	}
	
	

}
