package gclient;

import java.awt.EventQueue;

/**
 * A timer that the TimerQueue's thread fires after its initial delay and then,
 * when it repeats, every delay; each firing runs the timer's action on the event
 * dispatch thread. Stopping it drops a firing whose action has not yet run.
 */
abstract class DelayTimer implements Runnable {
	static boolean trace;

	// kept by the TimerQueue
	boolean scheduled;
	long fireTime;
	DelayTimer next;

	private int initialDelay, delay;
	private boolean repeats = true;
	private volatile boolean pending;

	static {
		TimerQueue.ensureStarted();
	}

	/** The timer's action, run on the event dispatch thread. */
	public abstract void run();

	void setInitialDelay(int ms) {
		initialDelay = ms;
	}
	void setDelay(int ms) {
		delay = ms;
	}
	void setRepeats(boolean repeats) {
		this.repeats = repeats;
	}
	boolean isRepeating() {
		return repeats;
	}
	long nextInterval() {
		return delay;
	}

	void start() {
		TimerQueue.getInstance().schedule(this, System.currentTimeMillis() + initialDelay);
	}
	/** Start with the given delay before the first firing and between firings. */
	void start(int ms) {
		initialDelay = delay = ms;
		start();
	}
	void stop() {
		TimerQueue.getInstance().unschedule(this);
		pending = false;
	}
	void restart() {
		stop();
		start();
	}

	/** Called by the TimerQueue when the timer is due. */
	void fire() {
		pending = true;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (pending) {
					pending = false;
					DelayTimer.this.run();
				}
			}
		});
	}
}
