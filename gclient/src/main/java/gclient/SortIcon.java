package gclient;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A column header's sort mark: a triangle up (ascending) or down
 * (descending), smaller for each later sort key.
 */
class SortIcon implements Icon {
	final boolean descending;
	final int priority;
	private final int size;

	/** @param fontSize the header's font size, which the mark of the first key matches */
	SortIcon(boolean descending, int fontSize, int priority) {
		this.descending = descending;
		this.priority = priority;
		size = Math.max(4, fontSize - 2 * priority);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		int h = size / 2;
		int top = y + (getIconHeight() - h) / 2;
		int[] xs = { x, x + size / 2, x + size };
		int[] ys = descending ? new int[] { top, top + h, top } : new int[] { top + h, top, top + h };
		g.setColor(c.getForeground());
		g.fillPolygon(xs, ys, 3);
	}
	public int getIconWidth() {
		return size + 1;
	}
	public int getIconHeight() {
		return size;
	}
}
