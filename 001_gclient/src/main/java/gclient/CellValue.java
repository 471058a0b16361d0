package gclient;

import java.util.Vector;

/**
 * A cell's menu: its items (JMenuItems, null for a separator) and the
 * label the menu shows.
 */
class CellValue {
	private final String label;
	private final Vector items;

	CellValue(String label, Vector items) {
		this.label = label;
		this.items = items;
	}

	Vector getMenuItems() {
		return items;
	}
	String getLabel() {
		return label;
	}
}
