package gclient;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the server's tags set on the desktop: the clipboard and the client's settings.
 */
class UiHost {
	void setClipboardText(String text) {
		StringSelection selection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
	/** Keep each key=value parameter of a tag as a setting. */
	void applyAttributes(TreeMap attributes) {
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			AppContext.setConfigValue(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		}
	}
}
