/*
 * Lays out and paints an HTML img element inside a Swing text view. Loading starts once, when the
 * view first gets a parent. The observer, fed through getWidth, getHeight, prepareImage and
 * drawImage, follows the picture, and the static accessors let it update size, image and alt text.
 * notifyPreferenceChanged relayouts on the event thread.
 */
package gclient;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * The view of an image of the HTML viewer (CopyOwner). It loads the picture
 * named by its source, sized by its width and height attributes or by the
 * picture itself (ImageLoadObserver); when the picture fails it shows its
 * alt text (TextSegmentView) beside a 38-pixel box.
 */
class ImageView extends View {
	/** state bits: loading, width given by the attributes, height given by the attributes */
	private static final int LOADING = 1, WIDTH_SET = 4, HEIGHT_SET = 8;
	/**
	 * Default size of each axis, and the fallback for a size attribute that does not parse.
	 */
	private static final int BOX = 38;

	private final ImageObserver observer = new ImageLoadObserver(this, null);
	private Image image;
	private int state;
	private int width, height;
	private View altView;
	/**
	 * Keeps load to a single run; later reparenting does not reload.
	 */
	private boolean started;

	ImageView(Element elem) {
		super(elem);
	}

	public void setParent(View parent) {
		super.setParent(parent);
		if (parent != null && !started) {
			started = true;
			load();
		}
	}

	/**
	 * Worked case: width="100" with a 200×50 picture keeps width 100 but takes height 50. Sizes
	 * the picture reports as -1, not yet known, are skipped. A bad URL leaves image null.
	 */
	private void load() {
		synchronized (this) {
			state = LOADING;
			AttributeSet attrs = getElement().getAttributes();
			width = height = BOX;
			if (attrs.isDefined(HTML.Attribute.WIDTH)) {
				width = intAttribute(attrs, HTML.Attribute.WIDTH);
				state |= WIDTH_SET;
			}
			if (attrs.isDefined(HTML.Attribute.HEIGHT)) {
				height = intAttribute(attrs, HTML.Attribute.HEIGHT);
				state |= HEIGHT_SET;
			}
			image = null;
			try {
				Document doc = getDocument();
				URL base = doc instanceof HTMLDocument ? ((HTMLDocument) doc).getBase() : null;
				String src = (String) attrs.getAttribute(HTML.Attribute.SRC);
				if (src != null)
					image = Toolkit.getDefaultToolkit().createImage(new URL(base, src));
			} catch (Exception e) {
			}
		}
		Image img = image;
		if (img != null) {
			int w = img.getWidth(observer), h = img.getHeight(observer);
			synchronized (this) {
				if (w > 0 && (state & WIDTH_SET) == 0)
					width = w;
				if (h > 0 && (state & HEIGHT_SET) == 0)
					height = h;
			}
			// A size of -1 by -1 loads the picture at its natural size, reporting progress to the
			// observer.
			Toolkit.getDefaultToolkit().prepareImage(img, -1, -1, observer);
		}
		synchronized (this) {
			state &= ~LOADING;
		}
		// a picture that failed while loading began shows its alt text now
		if (image == null)
			showAltText(this);
	}

	/**
	 * Negative values clamp to 0 and non-numbers fall back to BOX: " 12 " gives 12, "-5" gives 0,
	 * "50%" gives 38.
	 */
	private static int intAttribute(AttributeSet attrs, Object name) {
		try {
			return Math.max(0, Integer.parseInt(((String) attrs.getAttribute(name)).trim()));
		} catch (RuntimeException e) {
			return BOX;
		}
	}

	/**
	 * The alt text sits beside the box: a 38-wide box with 60-wide alt text asks for 98.
	 */
	public float getPreferredSpan(int axis) {
		View alt = altView;
		if (axis == X_AXIS)
			return width + (alt == null ? 0 : alt.getPreferredSpan(X_AXIS));
		return Math.max(height, alt == null ? 0 : alt.getPreferredSpan(Y_AXIS));
	}

	public float getAlignment(int axis) {
		// A Y alignment of 1 puts the view's bottom on the line's baseline.
		return axis == Y_AXIS ? 1f : super.getAlignment(axis);
	}

	public void paint(Graphics g, Shape a) {
		Rectangle r = a.getBounds();
		Image img = image;
		if (img != null) {
			// The picture is scaled to width×height, whatever area it is given.
			g.drawImage(img, r.x, r.y, width, height, observer);
			return;
		}
		g.setColor(getContainer() == null ? null : getContainer().getForeground());
		g.drawRect(r.x, r.y, width - 1, height - 1);
		View alt = altView;
		if (alt != null) {
			int h = (int) alt.getPreferredSpan(Y_AXIS);
			// The alt text is drawn right of the box, bottom-aligned in the allocation.
			alt.paint(g, new Rectangle(r.x + width, r.y + r.height - h, r.width - width, h));
		}
	}

	public Shape modelToView(int pos, Shape a, Position.Bias b) {
		// Returns a zero-width caret rectangle: left edge for the start offset, right edge for the
		// end, and null outside the element.
		int p0 = getStartOffset(), p1 = getEndOffset();
		if (pos < p0 || pos > p1)
			return null;
		Rectangle r = a.getBounds();
		if (pos == p1)
			r.x += r.width;
		r.width = 0;
		return r;
	}

	public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
		Rectangle r = a.getBounds();
		// Any x left of the allocation's right edge maps to the start offset.
		if (x < r.x + r.width) {
			bias[0] = Position.Bias.Forward;
			return getStartOffset();
		}
		bias[0] = Position.Bias.Backward;
		return getEndOffset();
	}

	static Image getImage(ImageView v) {
		return v.image;
	}
	static void setImage(ImageView v, Image image) {
		v.image = image;
	}
	static int getState(ImageView v) {
		return v.state;
	}
	static void setWidth(ImageView v, int width) {
		v.width = width;
	}
	static void setHeight(ImageView v, int height) {
		v.height = height;
	}
	static void scheduleRepaint(ImageView v, long delay) {
		Container c = v.getContainer();
		// Outside a container, no repaint is asked for.
		if (c != null)
			c.repaint(delay);
	}
	/** The picture failed: the alt text, if any, is shown in its place. */
	static void showAltText(ImageView v) {
		String alt = (String) v.getElement().getAttributes().getAttribute(HTML.Attribute.ALT);
		if (alt != null) {
			v.altView = new TextSegmentView(v, v.getElement(), alt);
			// Parenting the alt view to this one lets it find the container and document through
			// it.
			v.altView.setParent(v);
		}
	}
	/** The view's size changed: its parents lay out again, on the event thread. */
	static void notifyPreferenceChanged(final ImageView v) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> notifyPreferenceChanged(v));
			return;
		}
		Document doc = v.getDocument();
		// Layout runs under the document's read lock so the text cannot change meanwhile; both
		// axes are marked changed.
		if (doc instanceof AbstractDocument)
			((AbstractDocument) doc).readLock();
		try {
			v.preferenceChanged(null, true, true);
		} finally {
			if (doc instanceof AbstractDocument)
				((AbstractDocument) doc).readUnlock();
		}
	}
}
