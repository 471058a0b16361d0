package gclient;

import java.awt.event.MouseListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Element of the client's element tree: a named node with a view
 * (a JComponent) and, unless it is a root, a parent node whose view holds
 * its own. A name of the form name@group gives the node a group; without
 * one it takes its parent's group.
 */
public abstract class TipSource {
	/** When set, lookups and cascades stop at the first child. */
	static boolean singleMatch;
	/** Flow flags that the widgets read (false: the normal path). */
	static boolean branchFlag, debugFlag, enabled;
	/** Opaque control flag: TableMouseHandler goes on past its returns when it is set. */
	static boolean flag;
	/** When set, the cells of result tables are all aligned left (StyledCellRenderer). */
	static boolean leftAlignAll;
	private static int count;

	private final String simpleName;
	private final String group;
	private final Integer key;
	private ParentNode parent;
	private JComponent component;
	private String status = "";
	private boolean stale;

	protected TipSource(String name) {
		this(name, null);
	}
	protected TipSource(String name, ParentNode parent) {
		int at = name.indexOf('@');
		simpleName = at < 0 ? name : name.substring(0, at);
		group = at >= 0 ? name.substring(at + 1) : parent != null ? parent.getGroup() : "";
		synchronized (TipSource.class) {
			key = Integer.valueOf(++count);
		}
		setParentNode(parent);
	}

	/** @return the name of this kind of node */
	protected abstract String getTitle();

	/** @return the node's view, created on first use */
	JComponent getComponent() {
		if (component == null) {
			component = createComponent();
			MouseListener listener = createMouseListener();
			if (listener != null)
				component.addMouseListener(listener);
			if (component instanceof TipProvider)
				ToolTipManager.getInstance().register(this);
		}
		return component;
	}
	/** @return a new view: a panel that holds the views of the children */
	protected JComponent createComponent() {
		return new ChildPanel();
	}
	/** @return the view, or null while it has not been created */
	JComponent getView() {
		return component;
	}
	/** @return what the view reports the pointer to: presses, releases and the popup menu */
	protected MouseListener createMouseListener() {
		return PopupMouseListener.getInstance();
	}
	/** Put the view into the owner, the container that draws it. */
	void setOwner(Owner owner) {
		owner.add(getComponent());
		owner.revalidate();
	}
	/** @return what is told of added and removed children: the view, when it follows them */
	Object getListener() {
		JComponent view = getComponent();
		return view instanceof ChildListener ? view : null;
	}

	String getSimpleName() {
		return simpleName;
	}
	String getGroup() {
		return group;
	}
	/** @return a key that stays this node's own while it lives, wherever it moves */
	Comparable getKey() {
		return key;
	}
	ParentNode getParentNode() {
		return parent;
	}
	/** Move this node from its parent (if any) into the given one (if any). */
	void setParentNode(ParentNode node) {
		if (parent != null)
			parent.detachChild(this);
		parent = node;
		if (node != null)
			node.addChild(this);
	}
	/** Set the node's state text and show the view again. */
	void setStatus(String status) {
		this.status = status;
		if (component != null)
			component.repaint();
	}

	/** @return the child at the period-delimited path: a plain node has none */
	public TipSource getChild(String path) {
		return null;
	}
	public Vector findChildren(String prefix) {
		return new Vector();
	}
	public Vector findChildrenOfType(String prefix, Class kind) {
		return new Vector();
	}
	public Vector childValues() {
		return new Vector();
	}

	/** @return what the node adds to a menu: a plain node adds nothing */
	CellValue getCellValue() {
		return null;
	}

	/** The node has changed: lay its view out again. */
	void fireChange() {
		if (component instanceof TipProvider)
			((TipProvider) component).nodeChanged();
		if (component != null) {
			component.revalidate();
			component.repaint();
		}
	}
	/** The node has left the tree for good: it is stale from now on. */
	void release() {
		if (component instanceof Themed)
			((Themed) component).recycle();
		stale = true;
		parent = null;
	}
	boolean isStale() {
		return stale;
	}
	/** Show the node's current state in its view. */
	protected void refresh() {
		fireChange();
	}
	/** @return the command the node's button runs, or null */
	String getCommand() {
		return null;
	}
	/** @return the commands the pointer runs on the view (left or right press, release, double click), or null */
	String getPressCommand() {
		return null;
	}
	boolean hasPressCommand() {
		return getPressCommand() != null;
	}
	String getRightPressCommand() {
		return null;
	}
	boolean hasRightPressCommand() {
		return getRightPressCommand() != null;
	}
	String getReleaseCommand() {
		return null;
	}
	boolean hasReleaseCommand() {
		return getReleaseCommand() != null;
	}
	String getRightReleaseCommand() {
		return null;
	}
	boolean hasRightReleaseCommand() {
		return getRightReleaseCommand() != null;
	}
	String getDoubleClickCommand() {
		return null;
	}
	boolean hasDoubleClickCommand() {
		return getDoubleClickCommand() != null;
	}
	/** @return the view's icon, and the ones it shows while pressed and under the pointer, or null */
	ImageIcon getIcon() {
		return null;
	}
	ImageIcon getPressedIcon() {
		return null;
	}
	ImageIcon getRolloverIcon() {
		return null;
	}
	/** @return the tip that the node's view shows, or null for none */
	String getToolTip() {
		return null;
	}
	/** @return whether the tip stays while the pointer is over the view, though it has no text */
	boolean isSticky() {
		return false;
	}
	/** Work the tip out again before it is read. */
	void refreshToolTip() {
	}
	/** Hooks of the node's life that a kind of node fills in: a plain node has nothing to do. */
	void commit() {
	}
	void reset() {
	}
	protected void prepare() {
	}
	public void onShow() {
	}

	/** Take the node's properties from a tag's attributes: a plain node takes none. */
	protected void loadProperties(TreeMap properties) {
	}
	/** @return the view, when it is a TipProvider, or null */
	TipProvider getTipProvider() {
		JComponent view = getComponent();
		return view instanceof TipProvider ? (TipProvider) view : null;
	}
	/** @return the period-delimited path that TextUtil.findObject finds this node by */
	String getPath() {
		String name = parent != null && parent.getGroup().equals(group) || parent == null && group.length() == 0 ? simpleName : simpleName + '@' + group;
		return parent == null ? name : parent.getPath() + '.' + name;
	}

	/** The default view: holds the views of the node's children, in the order they came. */
	private static class ChildPanel extends JPanel implements ChildListener {
		public void childAdded(TipSource child) {
			add(child.getComponent());
		}
		public void childRemoved(TipSource child) {
			remove(child.getComponent());
		}
	}
}
