package gclient;

/* Task that runs a frame's default close action */
class CloseFrameTask extends Task {

	final DockedFrame frame;

	/**
	 * Keep the frame to be closed
	 */
	CloseFrameTask(DockedFrame frame) {
		super();
		this.frame = frame;
	}
	/** Run the frame's default close action */
	public void run() {
		frame.doDefaultCloseAction();
	}
}
