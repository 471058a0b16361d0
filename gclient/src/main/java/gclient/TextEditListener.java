package gclient;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Tells a node-bound field that its text was changed.
 */
class TextEditListener implements UndoableEditListener {
	final EditorTextField field;

	TextEditListener(EditorTextField field) {
		this.field = field;
	}
	public void undoableEditHappened(UndoableEditEvent e) {
		EditorTextField.triggerChange(field);
	}
}
