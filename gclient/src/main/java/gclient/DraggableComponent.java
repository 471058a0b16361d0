package gclient;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel that the user moves within its container (one without a layout,
 * such as a layered pane) by dragging its handle, the strip of
 * getHandleHeight() pixels at its top, or its edge or grip corner (DragStarter).
 */
class DraggableComponent extends JPanel {
	private final int handleHeight;
	/** Where the drag took hold of the panel, in the panel. */
	private Point grab;

	DraggableComponent(int handleHeight) {
		this.handleHeight = handleHeight;
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, new DragStarter());
	}

	int getHandleHeight() {
		return handleHeight;
	}
	static void prepareDrag(DraggableComponent c, Point origin) {
		c.grab = new Point(origin);
	}
	/** Move the panel so that the point it was taken at is at the pointer (on the screen). */
	void moveTo(Point pointer) {
		Point p = new Point(pointer);
		SwingUtilities.convertPointFromScreen(p, getParent());
		setLocation(p.x - grab.x, p.y - grab.y);
	}
}
