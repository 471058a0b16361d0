package gclient;

/**
 * One key of a table's sort order: a column and its direction
 * (1 ascending, -1 descending, 0 none).
 */
class SortKey {
	private final String column;
	private final int direction;

	SortKey(String column, int direction) {
		this.column = column;
		this.direction = direction;
	}

	static String columnOf(SortKey key) {
		return key.column;
	}
	static int directionOf(SortKey key) {
		return key.direction;
	}
}
