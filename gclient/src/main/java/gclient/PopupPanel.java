package gclient;

import java.awt.Component;

/** A panel that shows a popup of its own and knows whether it is showing (PopupCloseListener). */
class PopupPanel {
	Component popup;
	boolean showing;

	static Component getPopup(PopupPanel panel) {
		return panel.popup;
	}
	static void setShowing(PopupPanel panel, boolean showing) {
		panel.showing = showing;
	}
}
