package gclient;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The main window's menus: the drop-down of the button beside the command
 * line (PopupMenuAction fills it each time it opens).
 */
class MenuBuilder {
	MainPanel mainPanel;
	Config editor;
	JPopupMenu popup;
	/** Copy, cut and paste of the command line, while it holds text. */
	JMenuItem copyItem, cutItem, pasteItem;
	/** The latest commands; choosing one puts it into the command line. */
	JMenuItem[] historyItems;
	/** The two options, always in the drop-down; a change goes to the controller (SettingsApplyListener). */
	JCheckBoxMenuItem firstBox, secondBox;
	JMenuItem firstCommonItem, secondCommonItem;
	/** Copies the output, while it holds text. */
	JMenuItem contentItem;
	/** The button under which the drop-down opens. */
	JComponent anchor;

	/**
	 * Build the drop-down of the window's command line.
	 * @param output the panel of the window's output
	 * @return the button that opens it
	 */
	JComponent build(MainPanel panel, EditorPanel output) {
		mainPanel = panel;
		editor = panel.console;
		EditorHost host = Config.getInputPanel(editor);
		popup = new JPopupMenu();
		copyItem = item("Copy", new CopyActionListener(host, editor));
		cutItem = item("Cut", new CutActionListener(host, editor));
		pasteItem = item("Paste", new PasteActionListener(host, editor));
		historyItems = new JMenuItem[10];
		for (int i = 0; i < historyItems.length; i++)
			historyItems[i] = item("", host.inputComponent);
		firstCommonItem = firstBox = new JCheckBoxMenuItem();
		secondCommonItem = secondBox = new JCheckBoxMenuItem();
		firstBox.addActionListener(new SettingsApplyListener(this, new FlowFlags()));
		secondBox.addActionListener(new SettingsApplyListener(this, new FlowFlags()));
		contentItem = item("Copy output", new EditorPanelCopyListener(output, panel));
		BasicArrowButton button = new BasicArrowButton(SwingConstants.SOUTH);
		button.addActionListener(new PopupMenuAction(this, editor));
		return anchor = button;
	}
	private static JMenuItem item(String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		return item;
	}

	/** Bring the window's panels up to date. */
	void refresh() {
		if (AppContext.getMainFrame() != null)
			AppContext.getMainFrame().refreshPanels();
	}
	/** The server closed the connection. */
	void onInputClosed() {
		if (AppContext.getSession() != null)
			AppContext.getSession().close();
	}
}
