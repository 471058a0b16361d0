/*
 * A file-chooser filter that accepts folders and files whose name ends in a dot plus the extension
 * of a type AudioSystem lists.
 */
package gclient;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.swing.filechooser.FileFilter;

/** Shows folders and the files of the audio types that the sound system reads. */
class AudioFileFilter extends FileFilter {
	static boolean isAudioFile(File f) {
		String name = f.getName().toLowerCase();
		for (AudioFileFormat.Type type : AudioSystem.getAudioFileTypes())
			if (name.endsWith("." + type.getExtension()))
				return true;
		return false;
	}
	public boolean accept(File f) {
		return f.isDirectory() || isAudioFile(f);
	}
	public String getDescription() {
		StringBuilder text = new StringBuilder();
		// Types with extensions wav and au give "*.wav *.au"; the first gets no leading space.
		for (AudioFileFormat.Type type : AudioSystem.getAudioFileTypes())
			text.append(text.length() == 0 ? "*." : " *.").append(type.getExtension());
		return text.toString();
	}
}
