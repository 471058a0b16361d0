package gclient;

import javax.swing.Timer;

/**
 * A timer that calls fire() after its delay, again every delay until stopped.
 * Smallest version for the tray's blinker; the issue on tool tips owns the full one.
 */
class DelayTimer {
	private final Timer timer = new Timer(0, e -> fire());

	void start(int delay) {
		timer.setInitialDelay(delay);
		timer.setDelay(delay);
		timer.restart();
	}
	void stop() {
		timer.stop();
	}
	void fire() {
	}
}
