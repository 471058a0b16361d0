package gclient;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/** Gives audio files the sound panel's icon in the file chooser. */
class AudioFileView extends FileView {
	public Icon getIcon(File f) {
		return !f.isDirectory() && AudioFileFilter.isAudioFile(f) ? AudioFilePanel.getIcon() : null;
	}
}
