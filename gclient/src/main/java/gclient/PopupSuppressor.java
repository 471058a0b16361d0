package gclient;

import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

/**
 * An element's popup menu; no tool tip shows while a menu is open.
 */
class PopupSuppressor extends JPopupMenu {
	static boolean isSuppressed() {
		return MenuSelectionManager.defaultManager().getSelectedPath().length > 0;
	}
}
