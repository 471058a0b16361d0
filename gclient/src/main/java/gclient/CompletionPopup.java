package gclient;

import javax.swing.JPopupMenu;

/**
 * The command line's completion popup: one item per matching tag.
 */
class CompletionPopup extends JPopupMenu {
	CompletionPopup() {
		setFocusable(false);
	}
}
