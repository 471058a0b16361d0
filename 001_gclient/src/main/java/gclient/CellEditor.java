package gclient;

import java.util.TreeMap;

/**
 * The type of a table column: turns the server's text into the column's
 * values and back, and orders them. This base keeps the text as it is;
 * IntegerColumnType and StringKeyedEntry give other values. Each type is
 * kept under the key it is created with, where ColumnSchema finds it.
 */
class CellEditor {
	/** The type of columns whose text carries a colour tag (StyledCellRenderer); set by its creator. */
	static CellEditor colorTextType;

	private static final TreeMap types = new TreeMap();
	private static final CellEditor plain = new CellEditor();

	private CellEditor() {
	}
	CellEditor(String key) {
		synchronized (types) {
			types.put(key, this);
		}
	}

	/** @return the type created under key, or the plain text type */
	static CellEditor forType(String key) {
		synchronized (types) {
			CellEditor type = (CellEditor) types.get(key);
			return type == null ? plain : type;
		}
	}

	String format(Object value) {
		return value == null ? "" : value.toString();
	}
	Object parse(String text) {
		return text;
	}
	int compare(Object one, Object other) {
		return format(one).compareTo(format(other));
	}
	Class getValueClass() {
		return String.class;
	}
}
