package gclient;

/**
 * An item of a LinkPanel: the view of an output or input node, which the
 * panel attaches itself to, marks and resets.
 */
interface LinkItem {
	/** Hand the item's mouse events to the panel. */
	void attach(LinkPanel panel);
	/** Stop handing them to the panel, if it is the item's own. */
	void detach(LinkPanel panel);
	/** Show the item unmarked. */
	void reset();
	/** Show the item marked. */
	void highlight();
	/** @return the node the item shows */
	TipSource getNode();
	/** @return whether the user may pick the item up (and use it) */
	boolean isDraggable();
}
