/*
 * Forwards mouse drags from a host component to a HighlightOverlay while the overlay is active,
 * switching the overlay into dragging mode once the pointer has moved far enough and attaching its
 * click listener to the host at that moment.
 */
package gclient;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

/** Listener to interpose drag events at the overlay level */
class DragMotionListener extends MouseMotionAdapter {

	final HighlightOverlay dragTarget;

	DragMotionListener(HighlightOverlay dragTarget) {
		super();
		this.dragTarget = dragTarget;
	}

	/* Start a drag once the pointer moved far enough, then forward the event to the overlay */
	public void mouseDragged(MouseEvent e) {
		if (!HighlightOverlay.isActive(dragTarget))
			return;
		Component host = e.getComponent();
		if (!HighlightOverlay.isDragging(dragTarget)) {
			Point dragPoint =
				SwingUtilities.convertPoint(
					host,
					e.getPoint(),
					dragTarget);
			// The change is the larger of the absolute x and y distances from the overlay's last
			// point; for last point (10,10) and drag point (13,4) it is max(3,6) = 6.
			int horizDelta, vertDelta;
			horizDelta =
				dragPoint.x
					> HighlightOverlay
						.getLastPoint(dragTarget)
						.x
					? dragPoint.x
						- HighlightOverlay
							.getLastPoint(dragTarget)
							.x
					: HighlightOverlay
							.getLastPoint(dragTarget)
							.x
						- dragPoint.x;
			vertDelta =
				dragPoint.y
					> HighlightOverlay
						.getLastPoint(dragTarget)
						.y
					? dragPoint.y
						- HighlightOverlay
							.getLastPoint(dragTarget)
							.y
					: HighlightOverlay
							.getLastPoint(dragTarget)
							.y
						- dragPoint.y;
			int change = Math.max(horizDelta, vertDelta);
			long duration =
				System.currentTimeMillis()
					- HighlightOverlay.getStartTime(dragTarget);
			// && binds tighter than ||, so dragging starts when the change exceeds getXOffset
			// after more than getMaxSize milliseconds, or whenever it exceeds getYOffset.
			if (change > HighlightOverlay.getXOffset()
				&& duration > HighlightOverlay.getMaxSize()
				|| change > HighlightOverlay.getYOffset()) {
				HighlightOverlay.setDragging(dragTarget, true);
				host.addMouseListener(
					HighlightOverlay.getClickListener(dragTarget));
			}
		}
		// Each event reaching here is forwarded in overlay coordinates, whether or not dragging
		// has started.
		dragTarget.dispatchEvent(
			javax.swing.SwingUtilities.convertMouseEvent(
				host,
				e,
				dragTarget));
	}
}
