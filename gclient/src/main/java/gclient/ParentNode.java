package gclient;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.Vector;

/**
 * TipSource which contains child <code>TipSource</code> instances, kept both
 * in insertion order and by name.
 */
public abstract class ParentNode extends TipSource {
	
	/**
	 * Child nodes, in insertion order.
	 */
	private Vector children = new Vector();
	/**
	 * Child nodes by name.
	 */
	protected TreeMap childrenByName = new TreeMap();

	/**
	 * Define and label this <code>TipSource</code> with the specified key.
	 *
	 * @param resource Name of this <code>TipSource</code> instance
	 */
	protected ParentNode(String resource) {
		super(resource);
	}
	
	protected ParentNode(String resource, ParentNode parent) {
		super(resource, parent);
	}
	/**
	 * Fetch a specified descendant node based on its full path.
	 * 
	 * @param path
	 *                Period-delimited path of the descendant, relative to
	 *                this node.
	 * @return The associated instance (which may be <code>null</code>).
	 */
	@Override	
	public TipSource getChild(String path) {
		int point = path.indexOf('.');
		// No period: the name refers to an immediate child
		if (point < 0)
			return (TipSource) childrenByName.get(path);
		
		TipSource next = (TipSource) childrenByName.get(path.substring(0, point));
		if (next == null)
			return (null);
		return next.getChild(path.substring(point + 1));
	}
	/**
	 * Enumerate the children whose names start with the given prefix, in
	 * name order.
	 * 
	 * @param prefix  Prefix the child names must start with.
	 * @return Matching child <code>TipSource</code> instances.
	 */
	@Override
	public Vector findChildren(String prefix) {
		boolean oneItem = TipSource.singleMatch;
		Vector kids = new Vector();
		Iterator names = childrenByName.keySet().iterator();
		String subName = "";
		/*
		 * Names are sorted, so the matches form one run: skip to the first
		 * match, then collect until a name no longer matches.
		 */
		while (names.hasNext()) {
			subName = (String) names.next();
			if (subName.startsWith(prefix)) {
				kids.add(childrenByName.get(subName));
				if (oneItem)
					return (kids);
				break;
			}
		}
		while (names.hasNext()) {
			subName = (String) names.next();
			if (subName.startsWith(prefix)) {
				kids.add(childrenByName.get(subName));
				if (oneItem)
					return (kids);
				continue;
			}
			return kids;
		}
		return kids;
	}
	
	/**
	 * Enumerate the children whose names start with the given prefix and
	 * which are instances of the given class, in name order.
	 * 
	 * @param prefix  Prefix the child names must start with.
	 * @param kind  Class the children must be instances of.
	 * @return Matching child <code>TipSource</code> instances.
	 */
	@Override
	public Vector findChildrenOfType(String prefix, Class kind) {
		Vector kids = new Vector();
		Iterator names = childrenByName.keySet().iterator();
		String subName = "";
		/*
		 * Names are sorted, so the matches form one run: skip to the first
		 * match, then collect until a name no longer matches.
		 */
		while (names.hasNext()) {
			subName = (String) names.next();
			if (subName.startsWith(prefix)) {
				TipSource child = (TipSource) childrenByName.get(subName);
				if (kind.isInstance(child))
					kids.add(child);
				break;
			}
		}
		while (names.hasNext()) {
			subName = (String) names.next();
			if (subName.startsWith(prefix)) {
				TipSource child = (TipSource) childrenByName.get(subName);
				if (kind.isInstance(child))
					kids.add(child);
				continue;
			}
			return kids;
		}
		return kids;
	}
	
	/**
	 * Collect all child nodes, in name order.
	 * 
	 * @return The child <code>TipSource</code> instances.
	 */
	@Override
	public Vector childValues() {
		boolean oneItem = TipSource.singleMatch;
		Vector results = new Vector();
		for (
			Iterator items = childrenByName.values().iterator();
			items.hasNext();
			) {
			results.add(items.next());
			if (oneItem)
				break;
		}
		return (results);
	}
	/**
	 * @return The children of this container as a regular, field-accessible
	 * 	<code>Vector</code>
	 */
	public Vector getChildren() {
		return children;
	}

	/**
	 * Fetch this <code>TipSource</code>'s most recently added child 
	 * 
	 * @return The last child of this <code>TipSource</code>, or <code>null</code>.
	 */
	public TipSource getLastChild() {
		if (children.size() < 1)
			return (null);
		else
			return (TipSource) children.lastElement();
	}
	
	/**
	 * @return the node linked to this one: the first child that is an input, or <code>null</code>
	 */
	TipSource getLinked() {
		for (Iterator it = children.iterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof InputNode)
				return (TipSource) child;
		}
		return null;
	}

	/**
	 * Add a child, registering it by name; the group is appended to the
	 * name when it differs from this node's group.
	 * 
	 * @param child
	 *                Requested child to be added to this instance
	 */
	protected void addChild(TipSource child) {
		children.add(child);
		String childName = child.getSimpleName();
		if (!getGroup().equals(child.getGroup()))
			childName += '@' + child.getGroup();
		childrenByName.put(childName, child);
		if (getListener() != null)
			((ChildListener) getListener()).childAdded(child);
		fireChange();
	}
	/**
	 * Remove references to a child from both child collections.
	 * 
	 * @param child <code>TipSource</code> to discard from this <code>ParentNode</code>'s hierarchy.
	 */
	protected void detachChild(TipSource child) {
		if (getListener() != null)
			((ChildListener) getListener()).childRemoved(child);
		children.remove(child);
		String childName = child.getSimpleName();
		if (!getGroup().equals(child.getGroup()))
			childName += '@' + child.getGroup();
		childrenByName.remove(childName);
		fireChange();
	}
	/**
	 * Remove a child of the current node, together with its own children,
	 * and release it.
	 * 
	 * @param child
	 *                Requested child to be deleted from this node
	 */
	protected void removeChild(TipSource child) {
		if (child instanceof ParentNode)
			((ParentNode) child).removeAllChildren();
		detachChild(child);
		TextUtil.unbind(child);
		child.release();
	}
	/**
	 * Remove all child nodes of this node
	 */
	public void removeAllChildren() {
		boolean oneItem = TipSource.singleMatch;
		LinkedList nodes = new LinkedList(childrenByName.values());
		for (
			Iterator items = nodes.iterator();
			items.hasNext();
			) {
			TipSource node = (TipSource) items.next();
			removeChild(node);
			if (oneItem)
				break;
		}
	}
	/** Refresh and commit each child, then refresh this node */
	@Override
	protected void refresh() {
		boolean oneItem = TipSource.singleMatch;

		if (isStale())
			return;
		TipSource next = null;
		for (
			Iterator it = children.iterator();
			it.hasNext();
			) {
			next = (TipSource) it.next();
			next.refresh();
			next.commit();
			if (oneItem)
				return;
		}
		super.refresh();
	}
	/** Prepare this node, then reset each child */
	@Override
	protected void prepare() {
		boolean oneItem = TipSource.singleMatch;

		super.prepare();
		for (Iterator it = children.iterator(); it.hasNext();) {
			((TipSource) it.next()).reset();
			if (oneItem)
				return;
		}
	}
	/**
	 * Show this node, then each of its children
	 */
	@Override
	public void onShow() {
		boolean oneItem = TipSource.singleMatch;
		super.onShow();
		
		for (Iterator it = children.iterator(); it.hasNext();) {
			TipSource element = (TipSource) it.next();
			element.onShow();
			if (oneItem)
				break;
		}
	}
}
