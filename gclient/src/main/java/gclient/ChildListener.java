package gclient;

/**
 * Told when a node of the element tree gains or loses a child.
 */
interface ChildListener {
	void childAdded(TipSource child);
	void childRemoved(TipSource child);
}
