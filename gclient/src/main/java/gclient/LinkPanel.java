package gclient;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Controller of a group of link items (the views of the element tree's
 * output and input nodes): it collects the items whose paths start with its
 * prefixes, listens to their mouse events once they are attached, and turns
 * what the user does with them into commands for its target.
 */
abstract class LinkPanel extends MouseAdapter {
	/** When set, collecting stops at the first item. */
	static boolean debugFlag;

	private final String prefix;
	private final String target;
	/** The items this panel controls, as collectLinks found them. */
	protected Collection items;
	/** The items that have links and are marked. */
	protected final Collection pending = new LinkedList();

	LinkPanel(String prefix, String target) {
		this.prefix = prefix;
		this.target = target;
		items = collectLinks(prefix);
	}

	/** @return the link items whose nodes' paths start with the given prefix (or prefixes) */
	protected abstract LinkedList collectLinks(String prefix);

	String getPrefix() {
		return prefix;
	}
	/** @return what the panel's commands are for: the second argument it was made with */
	String getTarget() {
		return target;
	}
	/** @return whether the panel controls its items: until it is released */
	boolean isActive() {
		return items != null;
	}
	/** @return the command for the text: the text as it is */
	String encode(String text) {
		return text;
	}
	/** @return the text that links a node's path to a title */
	static String buildLink(String path, String title) {
		return title.length() == 0 ? path : path + "," + title;
	}

	/** Attach this panel to every item. */
	public void refresh() {
		if (items == null)
			return;
		clearItems();
		for (Iterator it = items.iterator(); it.hasNext();)
			((LinkItem) it.next()).attach(this);
	}
	/** Let go of every item. */
	protected void updateItems() {
		if (items != null)
			clearItems();
	}
	/** Read the links between the items: a plain panel keeps none. */
	void parseLinks(String links) {
	}
	/** Let go of every item and stop. */
	void release() {
		if (items == null)
			return;
		clearItems();
		items = null;
	}
	/** Detach this panel from each of its items. */
	void clearItems() {
		for (Iterator it = items.iterator(); it.hasNext();)
			((LinkItem) it.next()).detach(this);
	}
	/** Show again each item that a drag hid. */
	void showItems() {
		for (Iterator it = items.iterator(); it.hasNext();)
			((Component) it.next()).setVisible(true);
	}
	/** Lay the items out again. */
	void relayout() {
		for (Iterator it = items.iterator(); it.hasNext();)
			((Component) it.next()).revalidate();
	}
	/** Paint the items again. */
	void redraw() {
		for (Iterator it = items.iterator(); it.hasNext();)
			((Component) it.next()).repaint();
	}

	/** @return whether the item takes the user's input: while the panel is active */
	boolean allowsInput(LinkItem item) {
		return isActive();
	}
	/** The user has picked the item up. */
	public void hide(LinkItem item) {
	}
	/** The user has put the item down, onto a target that took it (dropped) or not. */
	public void setItemVisible(LinkItem item, boolean dropped) {
	}
	/** @return whether dropping item onto target connects them */
	public boolean connect(LinkItem item, LinkItem target) {
		return false;
	}
}
