package gclient;

import java.util.Comparator;

/**
 * Orders SortableItems ascending by getSortOrder; orders 3 and 5 give -2, so the first sorts
 * earlier. Any other type fails the cast with ClassCastException.
 */
class ValueComparator implements Comparator {
	public int compareValues(SortableItem a, SortableItem b) {
		return a.getSortOrder() - b.getSortOrder();
	}
	public int compare(Object a, Object b) {
		return compareValues((SortableItem)a,(SortableItem)b);
	}
} // end ValueComparator
