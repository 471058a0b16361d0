package gclient;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Added to the component where a press began on behalf of an item (MouseForwarder):
 * a drag picks the item up onto the overlay; the release ends it and removes this listener.
 */
class ForwardingMouseListener extends MouseAdapter {
	private final HighlightOverlay overlay;
	private final Point point, grab;
	private final Clickable item;

	/**
	 * @param point the press, in the overlay
	 * @param grab where the item is held, in the item
	 */
	ForwardingMouseListener(HighlightOverlay overlay, Point point, Clickable item, Point grab) {
		this.overlay = overlay;
		this.point = point;
		this.item = item;
		this.grab = grab;
	}

	public void mouseDragged(MouseEvent e) {
		if (overlay.isActive())
			return;
		overlay.show(item, point, item.getImage(), grab, e.getComponent(), false);
		item.activate();
	}
	public void mouseReleased(MouseEvent e) {
		Component c = e.getComponent();
		c.removeMouseListener(this);
		c.removeMouseMotionListener(this);
		if (HighlightOverlay.isActive(overlay) && !HighlightOverlay.isDragging(overlay))
			HighlightOverlay.callForwardMouseEvent(overlay);
	}
}
