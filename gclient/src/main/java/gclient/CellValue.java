package gclient;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * What an element or a table cell adds to a menu: its items (a null item
 * stands for a separator) and the label the menu shows.
 */
class CellValue {
	final Vector items = new Vector();
	private String label;
	/** The command run before the menu shows, or null. */
	String command;

	CellValue(String label, Vector items) {
		this.label = label;
		this.items.addAll(items);
	}

	Vector getMenuItems() {
		return items;
	}
	String getLabel() {
		return label;
	}
	String getMenuCommand() {
		return command;
	}
	/**
	 * Add the items to the menu; with separate, after a separator when the menu has items already.
	 * @return the number of items added
	 */
	int customize(JPopupMenu menu, boolean separate) {
		if (separate && menu.getComponentCount() > 0 && !items.isEmpty())
			menu.addSeparator();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == null)
				menu.addSeparator();
			else
				menu.add((Component) items.get(i));
		}
		return items.size();
	}
}
