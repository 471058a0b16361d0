package gclient;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The view of an option item: holds the views of its children and shows
 * whether the option is the selected one by a frame.
 */
class SubmenuPanel extends JPanel implements ChildListener {
	private boolean selected;

	SubmenuPanel(OptionMenuItem item) {
		setActive(false);
	}
	void setActive(boolean active) {
		selected = active;
		setBorder(active ? BorderFactory.createLineBorder(Color.black, 2) : BorderFactory.createEmptyBorder(2, 2, 2, 2));
		repaint();
	}
	boolean isSelected() {
		return selected;
	}
	public void childAdded(TipSource child) {
		add(child.getComponent());
	}
	public void childRemoved(TipSource child) {
		remove(child.getComponent());
	}
}
