package gclient;

import java.util.ArrayList;

/**
 * A row of a ResultTableModel as the table shows it: the store's row index,
 * ordered by the model's sort keys, then by its hidden sort keys, then by
 * the store's order.
 */
class RowView implements Comparable {
	final ResultTableModel model;
	final int rowIndex;

	RowView(ResultTableModel model, int rowIndex) {
		this.model = model;
		this.rowIndex = rowIndex;
	}

	public int compareTo(Object o) {
		RowView other = (RowView) o;
		int c = compareBy(ResultTableModel.getSortOrder(model), other);
		if (c == 0)
			c = compareBy(ResultTableModel.getHiddenSortKeys(model), other);
		return c != 0 ? c : rowIndex - other.rowIndex;
	}

	private int compareBy(ArrayList keys, RowView other) {
		RecordStore store = ResultTableModel.getDataSourceOf(model);
		for (int i = 0; i < keys.size(); i++) {
			SortKey key = (SortKey) keys.get(i);
			String column = SortKey.columnOf(key);
			int c = store.compareValues(column, store.getValueAt(rowIndex, column), store.getValueAt(other.rowIndex, column));
			if (c != 0)
				return c * SortKey.directionOf(key);
		}
		return 0;
	}
}
