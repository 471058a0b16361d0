package gclient;

import javax.swing.JMenuItem;

/**
 * The state of the element tree's viewer: whether the layout is being edited,
 * and the element whose menu is open (its path titles the menu).
 */
class ViewerState {
	static boolean editMode;
	private static String current = "";

	static boolean isEditMode() {
		return editMode;
	}
	static void setCurrent(String path) {
		current = path;
	}
	/** @return the menu's first item: the element's path, not selectable */
	static JMenuItem createTitleItem() {
		JMenuItem item = new JMenuItem(current);
		item.setEnabled(false);
		return item;
	}
	/** @return whether a cell with this caption is shown dimmed: no caption is marked so */
	static boolean isDimmed(String caption) {
		return false;
	}
}
