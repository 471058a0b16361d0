package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The browse button of an AudioFilePanel or a FilePathPanel: opens the panel's file chooser. */
class BrowseAction implements ActionListener {
	final AudioFilePanel audioPanel;
	final FilePathPanel pathPanel;

	BrowseAction(AudioFilePanel owner) {
		audioPanel = owner;
		pathPanel = null;
	}
	BrowseAction(FilePathPanel owner) {
		audioPanel = null;
		pathPanel = owner;
	}
	public void actionPerformed(ActionEvent e) {
		if (audioPanel != null)
			AudioFilePanel.chooseFileOf(audioPanel);
		else
			FilePathPanel.invokeBrowse(pathPanel);
	}
}
