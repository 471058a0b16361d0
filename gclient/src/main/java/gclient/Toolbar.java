package gclient;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A tool bar of the element tree's widgets. It passes the pointer's events on
 * to its active handler, in the coordinates of the tool bar's parent, and one
 * tool bar at a time is the hovered one.
 */
class Toolbar extends JComponent {
	private static Toolbar hovered;
	MouseListener activeHandler;

	static MouseListener getActiveHandler(Toolbar toolbar) {
		return toolbar.activeHandler;
	}
	static MouseEvent translateEvent(Toolbar toolbar, MouseEvent e) {
		return toolbar.getParent() == null ? e : SwingUtilities.convertMouseEvent(toolbar, e, toolbar.getParent());
	}
	static void markHovered(Toolbar toolbar) {
		hovered = toolbar;
	}
	static void clearHovered(Toolbar toolbar) {
		if (hovered == toolbar)
			hovered = null;
	}
	static Toolbar getHoveredToolbar() {
		return hovered;
	}
}
