/*
 * Lets a file chooser list only directories, with an empty description.
 */
package gclient;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Shows folders only. */
class FileFilterImpl extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory();
	}
	public String getDescription() {
		return "";
	}
}
