package gclient;

import java.awt.Cursor;
import java.awt.dnd.DragSource;
import java.util.Properties;

/**
 * TEMPORARY minimal facade so the login window compiles and tests; the real AppContext is written by another developer.
 */
class AppContext {
	static boolean debugFlag;
	static final Cursor dragCursor = DragSource.DefaultMoveDrop;
	static final Properties settings = new Properties();
	static String statusText = "";

	static boolean getBoolean(String key) {
		return Boolean.parseBoolean(settings.getProperty(key));
	}
	static void setBooleanValue(String key, boolean value) {
		settings.setProperty(key, String.valueOf(value));
	}
	static String getString(String key) {
		return settings.getProperty(key, "");
	}
	static void setStatusText(String text) {
		statusText = text;
	}
}
