package gclient;

import java.awt.Color;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * A column of a RecordStore: its type and the attributes the server gives
 * it (label, the commands a pointer press or release on a cell sends, tool
 * tip, colours, style, whether it can be edited, a cell menu). Per-row
 * values are the attribute's text with the row's key in place of the key
 * marker; colours are read by TagIndex.colorFor.
 *
 * The attribute names and the key marker are hidden strings (now ""):
 * every attribute is read under the same empty name.
 */
class ColumnSchema {
	private static final String LABEL = "", TEXT = "", TOOL_TIP = "", ICON_NAME = "",
		FOREGROUND = "", BACKGROUND = "", STYLE_NAME = "", EDITABLE = "", MENU = "", KEY_MARKER = "";

	final ColumnType columnType;
	private final TreeMap attributes = new TreeMap();

	ColumnSchema(String type, TreeMap attributes) {
		columnType = ColumnType.forType(type);
		update(attributes);
	}

	/** Take the attributes given, keeping the others. */
	void update(TreeMap attributes) {
		if (attributes != null)
			this.attributes.putAll(attributes);
	}

	static String labelOf(ColumnSchema schema) {
		return schema == null || !schema.has(LABEL) ? "" : (String) schema.attributes.get(LABEL);
	}

	private boolean has(String name) {
		return attributes.containsKey(name);
	}
	/** @return the attribute's text for the row with the given key */
	private String valueFor(String name, String rowKey) {
		String text = (String) attributes.get(name);
		return text == null ? "" : StringUtil.replaceAll(text, KEY_MARKER, rowKey);
	}

	/** @return the row's cell menu: one item that sends the column's menu command for the row */
	CellValue getCellValue(String rowKey) {
		if (!has(MENU))
			return null;
		final String command = valueFor(MENU, rowKey);
		JMenuItem item = new JMenuItem(command);
		item.addActionListener(e -> AppContext.getController().appendCommand(command));
		Vector items = new Vector();
		items.add(item);
		return new CellValue(labelOf(this), items);
	}

	boolean hasText() {
		return has(TEXT);
	}
	String getText(String rowKey) {
		return valueFor(TEXT, rowKey);
	}
	boolean hasToolTip() {
		return has(TOOL_TIP);
	}
	String getToolTip(String rowKey) {
		return valueFor(TOOL_TIP, rowKey);
	}
	boolean hasIconName() {
		return has(ICON_NAME);
	}
	String getIconName(String rowKey) {
		return valueFor(ICON_NAME, rowKey);
	}
	boolean hasForeground() {
		return has(FOREGROUND);
	}
	Color getForeground(String rowKey) {
		return TagIndex.colorFor(valueFor(FOREGROUND, rowKey), null);
	}
	boolean hasBackground() {
		return has(BACKGROUND);
	}
	Color getBackground(String rowKey) {
		return TagIndex.colorFor(valueFor(BACKGROUND, rowKey), null);
	}
	boolean hasStyleName() {
		return has(STYLE_NAME);
	}
	String getStyleName(String rowKey) {
		return valueFor(STYLE_NAME, rowKey);
	}
	boolean isEditable() {
		return TextUtil.isTrue((String) attributes.get(EDITABLE));
	}
}
