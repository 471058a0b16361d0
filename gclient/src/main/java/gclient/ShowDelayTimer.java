package gclient;

/**
 * The tip manager's show delay: when the pointer has rested long enough, show the tip.
 */
class ShowDelayTimer extends DelayTimer {
	private final Task task;

	ShowDelayTimer(ToolTipManager manager) {
		task = new ToolTipTimerTask(manager);
	}

	public void run() {
		task.run();
	}
}
