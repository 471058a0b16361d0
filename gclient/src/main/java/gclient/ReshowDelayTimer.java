package gclient;

/**
 * The tip manager's re-show window: once it has passed since the pointer left an
 * element, the next element's tip waits for the show delay again.
 */
class ReshowDelayTimer extends DelayTimer {
	private final ToolTipManager manager;

	ReshowDelayTimer(ToolTipManager manager) {
		this.manager = manager;
	}

	public void run() {
		ToolTipManager.setShowPending(manager, false);
	}
}
