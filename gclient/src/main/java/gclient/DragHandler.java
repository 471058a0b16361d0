package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The options dialog as its check-box options and its button see it (TreeBrowser).
 */
interface DragHandler extends ActionListener {
	static DragHandler getInstance() {
		return TreeBrowser.getInstance();
	}
	static void handleAction(DragHandler owner, ActionEvent e) {
		owner.actionPerformed(e);
	}
	/** The option's check box changed. */
	void handle(CheckBoxOption option);
}
