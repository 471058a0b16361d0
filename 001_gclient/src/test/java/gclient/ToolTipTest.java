package gclient;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Tool tips of registered elements and the delay timers they run on.
 */
public class ToolTipTest {
	/** A timer that counts its firings, each of which must come on the event dispatch thread. */
	static class Counter extends DelayTimer {
		final AtomicInteger count = new AtomicInteger();
		public void run() {
			if (EventQueue.isDispatchThread())
				count.incrementAndGet();
		}
	}

	@Test
	public void timersFireOnceOrRepeatAsSet() throws Exception {
		Counter once = new Counter(), repeating = new Counter(), stopped = new Counter();
		once.setInitialDelay(50);
		once.setRepeats(false);
		once.start();
		repeating.start(50);
		stopped.start(50);
		stopped.stop();
		Thread.sleep(600);
		repeating.stop();
		int fired = repeating.count.get();
		Thread.sleep(200);
		assertEquals(1, once.count.get());
		assertTrue("repeated " + fired, fired >= 4);
		assertEquals("no firing after stop", fired, repeating.count.get());
		assertEquals(0, stopped.count.get());
		assertFalse(TimerQueue.getInstance().isScheduled(once));
	}
}
