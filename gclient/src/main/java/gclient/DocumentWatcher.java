/*
 * Forwards every insert, remove or attribute change in the path's document to the owning
 * FilePathPanel's change listener.
 */
package gclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells a FilePathPanel's listener of each edit of its path. */
class DocumentWatcher implements DocumentListener {
	final FilePathPanel owner;

	DocumentWatcher(FilePathPanel owner) {
		this.owner = owner;
	}
	private void changed() {
		// With no listener set, edits are ignored; otherwise the listener is handed the panel's
		// event.
		if (FilePathPanel.listenerOf(owner) != null)
			FilePathPanel.listenerOf(owner).stateChanged(FilePathPanel.eventOf(owner));
	}
	public void changedUpdate(DocumentEvent e) {
		changed();
	}
	public void removeUpdate(DocumentEvent e) {
		changed();
	}
	public void insertUpdate(DocumentEvent e) {
		changed();
	}
}
