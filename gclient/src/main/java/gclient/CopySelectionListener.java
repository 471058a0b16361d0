package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the selection of the node-bound field that opened the shared menu last.
 */
class CopySelectionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		if (EditorTextField.getLastFocused().getSelectedText() != null)
			EditorTextField.getLastFocused().copy();
	}
}
