package gclient;

/**
 * An item that ValueComparator orders by its declared place.
 */
interface SortableItem {
	int getSortOrder();
}
