package gclient;

import java.util.TreeMap;

/**
 * The type of a table column: turns the server's text into the column's
 * values and back, and orders them. This base keeps the text as it is;
 * IntegerColumnType and IconLabelColumnType give other values. Each type is
 * kept under the key it is created with, where ColumnSchema finds it.
 */
class ColumnType {
	/** The type of columns whose text carries a colour tag (StyledCellRenderer); set by its creator. */
	static ColumnType colorTextType;

	private static final TreeMap types = new TreeMap();
	private static final ColumnType plain = new ColumnType();

	private ColumnType() {
	}
	ColumnType(String key) {
		synchronized (types) {
			types.put(key, this);
		}
	}

	/** @return the type created under key, or the plain text type */
	static ColumnType forType(String key) {
		synchronized (types) {
			ColumnType type = (ColumnType) types.get(key);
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
