/*
 * Stresses FIFOMonitor with four threads that each enter and leave it 20000 times. The test checks
 * that no two threads are ever inside at once, and that the plain int counter reaches 80000
 * without a lost increment.
 */
package org.lanrovo.connectors.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class FIFOMonitorTest {

	private final FIFOMonitor monitor = new FIFOMonitor();
	private final AtomicInteger inside = new AtomicInteger();
	private volatile boolean overlapped;
	private int count;

	@Test
	public void contendingThreadsAllPassOneAtATime() throws InterruptedException {
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread("caller" + i) {
				public void run() {
					for (int n = 0; n < 20000; n++) {
						monitor.enterMonitor(getName());
						// inside must be exactly 1 right after entry; any other value means
						// another thread is between its enter and leave.
						overlapped |= inside.incrementAndGet() != 1;
						count++;
						inside.decrementAndGet();
						monitor.leaveMonitor(getName());
					}
				}
			};
			threads[i].setDaemon(true);
			threads[i].start();
		}
		// All joins share one 30-second deadline. Each join waits at least 1 ms, because join(0)
		// would wait forever, so a deadlocked monitor fails the test instead of hanging it.
		long deadline = System.currentTimeMillis() + 30000;
		for (Thread thread : threads) {
			thread.join(Math.max(1, deadline - System.currentTimeMillis()));
			assertFalse(thread.getName() + " never finished", thread.isAlive());
		}
		assertFalse(overlapped);
		assertEquals(4 * 20000, count);
	}
}
