package gclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The view of an output node: its name, with the views of its children (the
 * node's input button) at its right. Its panel listens to its mouse events;
 * while one of its sources is dragged it takes the dragged item (a drop).
 */
class Cell extends JLabel implements TipProvider, LinkItem, ItemCollection, ChildListener {
	private final OutputNode node;
	private final Color normalForeground;
	private LinkPanel panel;
	private boolean busy;
	private final Vector dropped = new Vector();

	Cell(OutputNode node) {
		super(node.getSimpleName());
		this.node = node;
		normalForeground = getForeground();
		setLayout(new BorderLayout());
		reset();
	}

	public TipSource getTarget() {
		return node;
	}
	public TipSource getNode() {
		return node;
	}
	public void nodeChanged() {
		repaint();
	}
	public boolean isVisible2() {
		return true;
	}
	public boolean isActive() {
		return panel != null && panel.isActive();
	}

	public void childAdded(TipSource child) {
		add(child.getComponent(), BorderLayout.EAST);
	}
	public void childRemoved(TipSource child) {
		remove(child.getComponent());
	}
	/** The name's size, with room for the children at its right. */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		for (int i = 0; i < getComponentCount(); i++) {
			Dimension child = getComponent(i).getPreferredSize();
			size.width += child.width + 4;
			size.height = Math.max(size.height, child.height);
		}
		return size;
	}

	public void attach(LinkPanel panel) {
		if (this.panel == panel)
			return;
		if (this.panel != null)
			removeMouseListener(this.panel);
		this.panel = panel;
		addMouseListener(panel);
	}
	public void detach(LinkPanel panel) {
		if (this.panel != panel)
			return;
		removeMouseListener(panel);
		this.panel = null;
	}
	public void reset() {
		setForeground(normalForeground);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}
	public void highlight() {
		setBorder(BorderFactory.createLineBorder(getForeground(), 2));
	}
	/** A cell stays where it is. */
	public boolean isDraggable() {
		return false;
	}

	public void onStart() {
		busy = true;
	}
	public void onStop() {
		busy = false;
		dropped.clear();
	}
	public boolean isBusy() {
		return busy;
	}
	/** Take the dropped item if the panel connects it to this cell. */
	public void addItem(Clickable item) {
		if (busy && panel != null && item instanceof LinkItem && panel.connect((LinkItem) item, this))
			dropped.add(item);
	}
	public void removeItem(Clickable item) {
		dropped.remove(item);
	}
	public boolean containsItem(Clickable item) {
		return dropped.contains(item);
	}
}
