package gclient;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * The main window's glass pane: while an item is dragged it draws the item's
 * picture under the pointer, as an Owner draws a moving element's; on release
 * it drops the item onto the drop target (an ItemCollection) under the pointer, if any.
 * The host, the component that gets the pointer's events since the press,
 * hands its drags on through DragMotionListener and its release through ReleaseAdapter.
 */
class HighlightOverlay extends Owner {
	/** A move longer than SHORT_MOVE starts the drag once MIN_TIME ms have passed; one longer than LONG_MOVE at once. */
	private static final int SHORT_MOVE = 3, LONG_MOVE = 10;
	private static final long MIN_TIME = 150;

	private boolean active, dragging;
	private Clickable item;
	private Image image;
	private Point lastPoint, grab;
	private long startTime;
	private Component host;
	private DragMotionListener motionListener;
	private MouseListener clickListener;

	HighlightOverlay() {
		setOpaque(false);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Show the item's picture, grabbed at grab (in the item), with the pointer at point (in this pane).
	 * @param host the component whose drags and release move and drop the item
	 * @param dragging whether the drag has started already
	 */
	void show(Clickable item, Point point, Image image, Point grab, Component host, boolean dragging) {
		this.item = item;
		this.image = image;
		lastPoint = new Point(point);
		this.grab = new Point(grab);
		this.host = host;
		this.dragging = dragging;
		startTime = System.currentTimeMillis();
		active = true;
		motionListener = new DragMotionListener(this);
		clickListener = new ReleaseAdapter(this);
		host.addMouseMotionListener(motionListener);
		if (dragging)
			host.addMouseListener(clickListener);
		setVisible(true);
	}
	boolean isActive() {
		return active;
	}

	/** A drag the host handed on moves the picture, once dragging. */
	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		if (active && dragging && e.getID() == MouseEvent.MOUSE_DRAGGED) {
			lastPoint = e.getPoint();
			setDrawing(image, lastPoint.x - grab.x, lastPoint.y - grab.y);
		}
		super.processMouseMotionEvent(e);
	}

	/** End the drag: drop the item onto the drop target under the pointer (none unless dragging). */
	private void drop() {
		if (!active)
			return;
		active = false;
		host.removeMouseMotionListener(motionListener);
		host.removeMouseListener(clickListener);
		setVisible(false);
		setDrawing(null, 0, 0);
		ItemCollection target = null;
		if (dragging) {
			Component under = SwingUtilities.getRootPane(this).getLayeredPane();
			Point p = SwingUtilities.convertPoint(this, lastPoint, under);
			for (under = SwingUtilities.getDeepestComponentAt(under, p.x, p.y); under != null && !(under instanceof ItemCollection);)
				under = under.getParent();
			target = (ItemCollection) under;
		}
		dragging = false;
		if (target != null)
			target.addItem(item);
		item.setActive(target != null && target.containsItem(item));
	}

	static boolean isActive(HighlightOverlay o) {
		return o.active;
	}
	static boolean isDragging(HighlightOverlay o) {
		return o.dragging;
	}
	static void setDragging(HighlightOverlay o, boolean dragging) {
		o.dragging = dragging;
	}
	/** @return where the drag started, or, once dragging, where the pointer is (in the pane) */
	static Point getLastPoint(HighlightOverlay o) {
		return o.lastPoint;
	}
	static long getStartTime(HighlightOverlay o) {
		return o.startTime;
	}
	/** @return the length of a short move */
	static int getXOffset() {
		return SHORT_MOVE;
	}
	/** @return the time in ms after which a short move starts a drag */
	static long getMaxSize() {
		return MIN_TIME;
	}
	/** @return the length of a move that starts a drag at once */
	static int getYOffset() {
		return LONG_MOVE;
	}
	/** @return the listener that drops the item when the host's button is released */
	static MouseListener getClickListener(HighlightOverlay o) {
		return o.clickListener;
	}
	static void callForwardMouseEvent(HighlightOverlay o) {
		o.drop();
	}
}
