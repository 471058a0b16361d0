package gclient;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Keeps the undoable edits of a text component; Ctrl+Z takes the last one back.
 */
class UndoTracker extends UndoManager {
	final AbstractAction undoAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (canUndo())
				undo();
			editHappened(UndoTracker.this);
		}
	};

	UndoTracker(JTextComponent text) {
		undoAction.setEnabled(false);
		// the document tells its listeners the last added first: the edit is kept before it is counted
		text.getDocument().addUndoableEditListener(new UndoListener(this));
		text.getDocument().addUndoableEditListener(this);
		text.getInputMap().put(KeyStroke.getKeyStroke("control Z"), undoAction);
		text.getActionMap().put(undoAction, undoAction);
	}
	/** An edit was kept: undo is possible now. */
	static void editHappened(UndoTracker tracker) {
		tracker.undoAction.setEnabled(tracker.canUndo());
	}
}
