/*
 * Makes its FilePathPanel show its default path again, through FilePathPanel.invokeReset, when the
 * action fires.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Puts a FilePathPanel's default path back. */
class ClearAction implements ActionListener {
	final FilePathPanel owner;

	ClearAction(FilePathPanel owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent e) {
		FilePathPanel.invokeReset(owner);
	}
}
