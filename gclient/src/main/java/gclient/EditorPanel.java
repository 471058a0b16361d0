package gclient;

import java.awt.BorderLayout;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The panel of an editor in the main window (the output): the editor in a
 * scroll pane, and the menu that a right click on it opens, with copy, cut
 * and paste.
 */
class EditorPanel extends JPanel {
	private final JTextComponent textComponent;
	private final JMenuItem copyItem = new JMenuItem("Copy");
	private final JMenuItem cutItem = new JMenuItem("Cut");
	private final JMenuItem pasteItem = new JMenuItem("Paste");

	EditorPanel(JTextComponent text, MenuOwner owner) {
		super(new BorderLayout());
		textComponent = text;
		// a text that has its scroll pane already (the console's) keeps it
		JScrollPane view = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, text);
		add(view != null ? view : new JScrollPane(text));
		JPopupMenu popup = new JPopupMenu();
		copyItem.addActionListener(new EditorPanelCopyListener(this, owner));
		cutItem.addActionListener(e -> text.cut());
		pasteItem.addActionListener(new PasteAction(this, owner));
		popup.add(copyItem);
		popup.add(cutItem);
		popup.add(pasteItem);
		text.addMouseListener(new EditorPopupListener(this, owner, popup));
	}

	static JTextComponent getTextComponent(EditorPanel panel) {
		return panel.textComponent;
	}
	static JMenuItem getCopyItem(EditorPanel panel) {
		return panel.copyItem;
	}
	static JMenuItem getCutItem(EditorPanel panel) {
		return panel.cutItem;
	}
}
