package gclient;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window that shows a text from the server. AppContext keeps one, the
 * dialogs window; the server's dialog tags open one each.
 */
class Dialogs extends JDialog {
	private final JTextArea textArea = new JTextArea(8, 40);

	Dialogs() {
		super(AppContext.getMainFrame());
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(textArea));
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	void setText(String text) {
		textArea.setText(text);
		textArea.setCaretPosition(0);
	}
	String getText() {
		return textArea.getText();
	}
	/** Show the window, sized to its text the first time, and bring it to the front. */
	void showWindow() {
		if (getWidth() == 0) {
			pack();
			Dimension size = getSize();
			setSize(Math.max(size.width, 200), Math.max(size.height, 100));
			setLocationRelativeTo(getOwner());
		}
		setVisible(true);
		toFront();
	}
	/** @return what the element registered under the name adds to a menu, or null */
	static CellValue findCustomizer(String name) {
		TipSource element = TextUtil.findObject(name);
		return element == null ? null : element.getCellValue();
	}
	/** Show a dialog with the attributes, without blocking. */
	static void show(TreeMap attrs) {
		open(false, attrs);
	}
	/**
	 * Open a dialog that shows the attributes: one line key=value each, then
	 * the text that followed the tag's first line.
	 * @param modal whether the dialog blocks the rest of the window until it is closed
	 * @return the dialog
	 */
	static Dialogs open(boolean modal, TreeMap attrs) {
		StringBuilder text = new StringBuilder();
		String body = null;
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (((String) e.getKey()).length() == 0)
				body = (String) e.getValue();
			else
				text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		if (body != null)
			text.append(body);
		Dialogs dialog = new Dialogs();
		dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dialog.setModal(modal);
		dialog.setText(text.toString().trim());
		dialog.showWindow();
		return dialog;
	}
}
