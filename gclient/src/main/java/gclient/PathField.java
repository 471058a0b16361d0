package gclient;

import javax.swing.JTextField;

/** The path field of a FilePathPanel. */
class PathField extends JTextField {
	final FilePathPanel owner;

	PathField(FilePathPanel owner) {
		this.owner = owner;
	}
}
