package gclient;

import java.awt.Component;
import java.awt.Font;
import java.util.LinkedList;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * The console: the output pane, the command line's panel, the command
 * history and the font size of the output.
 */
class Config {
	static int mode;
	static int settingFlag;
	static int controlFlag;

	private final JTextPane outputPane = new JTextPane();
	private final Style outputStyle;
	private EditorHost inputPanel;
	private final LinkedList history = new LinkedList();
	private final LinkedList recent = new LinkedList();
	private final int historyLimit = 100;
	private int historyIndex = -1;
	private final String fontFamily = Font.MONOSPACED;
	private int fontSize;
	private int storedFontSize;
	/** The scroll pane that shows the output; it does not lay out while the output is reloaded. */
	private final ValidatingScrollPane view = new ValidatingScrollPane(this, outputPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	private boolean updating;

	/** Ctrl+T: the command line switches between one line and several. */
	final Runnable toggleTextMode = () -> {
		CommandInputArea input = inputPanel.inputComponent;
		input.setRows(input.getRows() > 1 ? 1 : 5);
		inputPanel.revalidate();
	};
	/** Ctrl+Up: the command before the one shown. */
	final Runnable previousHistory = () -> {
		if (history.isEmpty())
			return;
		historyIndex = historyIndex < 0 ? history.size() - 1 : Math.max(historyIndex - 1, 0);
		inputPanel.inputComponent.setText((String) history.get(historyIndex));
	};
	/** Ctrl+Down: the command after the one shown, then an empty line. */
	final Runnable nextHistory = () -> {
		if (historyIndex < 0)
			return;
		historyIndex++;
		if (historyIndex >= history.size())
			historyIndex = -1;
		inputPanel.inputComponent.setText(historyIndex < 0 ? "" : (String) history.get(historyIndex));
	};

	Config() {
		outputPane.setEditable(false);
		fontSize = storedFontSize = AppContext.getIntValue(FontSizeAction.fontKeys[1], 12);
		outputStyle = outputPane.addStyle(FontSizeAction.fontKeys[0], outputPane.getStyle(StyleContext.DEFAULT_STYLE));
		StyleConstants.setFontFamily(outputStyle, fontFamily);
		StyleConstants.setFontSize(outputStyle, fontSize);
		outputPane.setLogicalStyle(outputStyle);
	}
	/** @param title the name of the output pane */
	Config(String title) {
		this();
		outputPane.setName(title);
	}

	/** Append text at the end of the output and show it. */
	void append(String text) {
		StyledDocument doc = outputPane.getStyledDocument();
		try {
			doc.insertString(doc.getLength(), text, null);
		} catch (BadLocationException e) {
		}
		outputPane.setCaretPosition(doc.getLength());
	}

	static LinkedList historyOf(Config c) {
		return c.history;
	}
	static int historyLimit(Config c) {
		return c.historyLimit;
	}
	static void setHistoryIndex(Config c, int index) {
		c.historyIndex = index;
	}
	/** @return the commands run, the latest first */
	static LinkedList recentCommands(Config c) {
		return c.recent;
	}
	static void setInputPanel(Config c, EditorHost panel) {
		c.inputPanel = panel;
	}
	static EditorHost getInputPanel(Config c) {
		return c.inputPanel;
	}
	static JTextPane getOutputPane(Config c) {
		return c.outputPane;
	}
	static JTextPane getDocument(Config c) {
		return c.outputPane;
	}
	static void setFontStep(Config c, int step) {
		c.fontSize += step;
	}
	static int getFontSize(Config c) {
		return c.fontSize;
	}
	static void setFontSize(Config c, int size) {
		c.fontSize = size;
	}
	static void storeFontSize(Config c, int size) {
		c.storedFontSize = size;
	}
	static int getStoredFontSize(Config c) {
		return c.storedFontSize;
	}
	static String getFontFamily(Config c) {
		return c.fontFamily;
	}
	/** Lay the output's text out again in its style. */
	static void applyFontChange(Config c) {
		reload(c);
		c.outputPane.revalidate();
		c.inputPanel.revalidate();
	}
	/** Lay the output's text out again in its style; the scroll pane waits meanwhile. */
	static void reload(Config c) {
		StyledDocument doc = c.outputPane.getStyledDocument();
		c.updating = true;
		try {
			doc.setParagraphAttributes(0, doc.getLength(), c.outputStyle, true);
		} finally {
			c.updating = false;
		}
	}
	static boolean isUpdating(Config c) {
		return c.updating;
	}
	/** @return what the console keeps between sessions: the output's font size */
	static Object getState(Config c) {
		return Integer.valueOf(c.fontSize);
	}
	static Component getContent(Config c) {
		return c.outputPane;
	}
	static Component getView(Config c) {
		return c.view;
	}
}
