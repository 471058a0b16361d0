package gclient;

import javax.swing.JTextField;

/** The path field of an AudioFilePanel. */
class ShortcutTextField extends JTextField {
	final AudioFilePanel owner;

	ShortcutTextField(AudioFilePanel owner) {
		this.owner = owner;
	}
}
