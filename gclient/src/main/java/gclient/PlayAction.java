/*
 * Pressing the play button asks AudioFilePanel to play the audio of the panel given at
 * construction.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The play button of an AudioFilePanel. */
class PlayAction implements ActionListener {
	final AudioFilePanel owner;

	PlayAction(AudioFilePanel owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent e) {
		AudioFilePanel.playAudioOf(owner);
	}
}
