package gclient;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * The panel of the command line. The edit actions and FontSizeAction reach
 * the command line under the names they use. Ctrl+Z undoes its edits (UndoTracker).
 */
class EditorHost extends JPanel {
	final Config session;
	final CommandInputArea inputComponent;
	final JTextComponent textComponent;
	final JTextComponent textArea;
	final JTextComponent displayArea;
	final JTextComponent inputField;

	EditorHost(Config session) {
		super(new BorderLayout());
		this.session = session;
		inputComponent = new CommandInputArea(this);
		inputComponent.setRows(1);
		inputComponent.setFont(new java.awt.Font(Config.getFontFamily(session), java.awt.Font.PLAIN, Config.getStoredFontSize(session)));
		textComponent = textArea = displayArea = inputField = inputComponent;
		add(new JScrollPane(inputComponent, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
		new UndoTracker(inputComponent);
		Config.setInputPanel(session, this);
	}
}
