package gclient;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

/**
 * Reads the Caps Lock state on a worker thread after a key, then shows or
 * hides the panel's hint on the event thread while its focus field has the focus.
 */
class DeferredWorker implements Runnable {
	final ListPanel owner;
	boolean capsLock;

	DeferredWorker(ListPanel owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			capsLock = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
		} catch (Exception e) {
		}
		EventQueue.invokeLater(new OwnerRunnable(this));
	}

	static void process(DeferredWorker worker) {
		if (!ListPanel.getPasswordField(worker.owner).isFocusOwner())
			return;
		if (worker.capsLock)
			ListPanel.getPopup(worker.owner).showHint();
		else
			ListPanel.getPopup(worker.owner).setVisible(false);
	}
}
