package gclient;

import javax.swing.JPopupMenu;

/**
 * The command line's completion popup: one item per matching tag.
 */
class CellRenderer extends JPopupMenu {
	CellRenderer() {
		setFocusable(false);
	}
}
