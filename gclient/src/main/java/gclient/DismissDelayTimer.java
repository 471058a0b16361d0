package gclient;

/**
 * The tip manager's dismiss delay: a tip that has shown long enough hides.
 */
class DismissDelayTimer extends DelayTimer {
	private final ToolTipManager manager;

	DismissDelayTimer(ToolTipManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.hideTip();
		ToolTipManager.getShowDelayTimer(manager).stop();
		ToolTipManager.setShowPending(manager, false);
		ToolTipManager.setCurrentComponent(manager, null);
		ToolTipManager.setLastEvent(manager, null);
	}
}
