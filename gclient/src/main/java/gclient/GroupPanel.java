/*
 * Stacks setting nodes vertically in one Swing panel and forwards update, activation and show/hide
 * calls to its children in insertion order. The child list also serves as the layout recipe: a
 * null entry becomes a fixed vertical gap, and any other entry adds the view its createView
 * returns, left aligned. The constructor and addChild build the panel step by step, while update
 * empties the panel and rebuilds it from the list, so the list is what the panel is rebuilt from.
 */
package gclient;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Setting node that lays out its children vertically in one panel.
 */

class GroupPanel extends SettingNode {

	/**
	 * Insertion-ordered children, nulls included, so that gaps survive a rebuild in update.
	 */
	private Vector children = new Vector();
	/**
	 * Height in pixels of the strut added for each null child.
	 */
	private final int spacing = 5;
	protected JPanel panel = new JPanel();
	/**
	 * An unbounded maximum size lets an enclosing BoxLayout stretch the panel to any width or
	 * height.
	 */
	private static final Dimension MAX_SIZE = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

	GroupPanel(int group, String label, String description, SettingNode[] nodes) {
		this(group, label, description, nodes, null);
	}

	/**
	 * A null child stands for a vertical gap. The description becomes the
	 * tool tip only when a title is given.
	 */
	GroupPanel(int group, String label, String description, SettingNode[] nodes,
			String title) {

		super(group, label, description);
		boolean ib = SettingsRegistry.flag;
		tooltip: {
			border: {
				// A null array just leaves the group empty.
				if (nodes != null)
					for (SettingNode child : nodes) {
						children.add(child);
						if (ib)
							break border;
					}

				// Without a title the panel gets an empty border and, when SettingsRegistry.flag
				// is clear, no tool tip either.
				if (title == null) {
					panel.setBorder(BorderFactory.createEmptyBorder());
					if (!ib)
						break tooltip;
				}
				panel.setBorder(BorderFactory.createTitledBorder(title));
			}

			panel.setToolTipText(description);
		}

		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setMaximumSize(MAX_SIZE);

		for (Iterator j = children.iterator(); j.hasNext();) {
			SettingNode child = (SettingNode) j.next();
			if (child == null) {
				panel.add(Box.createVerticalStrut(spacing));
				if (!ib)
					continue;
			}
			// A child whose view is null stays in the list but shows nothing.
			JComponent childComp = child.createView();
			if (childComp != null) {
				childComp.setAlignmentX(0);
				panel.add(childComp);
			}
			if (ib)
				break;
		}
	}

	public void addChild(SettingNode child) {
		// Null is recorded too, so a later update recreates the same gap.
		if (child == null) {
			children.add(child);
			panel.add(Box.createVerticalStrut(spacing));
			return;
		}

		children.add(child);

		JComponent childComp = child.createView();
		if (childComp == null) {
			return;
		}
		childComp.setAlignmentX(0);
		panel.add(childComp);
	}

	@Override
	public JComponent createView() {
		return panel;
	}

	@Override
public void update() {
	boolean ib = SettingsRegistry.flag;
	// All components are removed first. Children are then refreshed and their views re-added in
	// list order, so a view that a child's update replaced appears in the rebuilt panel.
	panel.removeAll();

	for (Iterator j = children.iterator(); j.hasNext();) {

		SettingNode child = (SettingNode) j.next();

		if (child != null)
			child.update();

		if (child == null) {
			panel.add(Box.createVerticalStrut(spacing));
			if (!ib)
				continue;
		}
		JComponent childComp = child.createView();
		if (childComp != null) {
			childComp.setAlignmentX(0);
			panel.add(childComp);
		}
		if (ib)
			break;
	}
}

	@Override
	public boolean isActive() {
		boolean ib = SettingsRegistry.flag;
		// Returns true at the first active non-null child; an empty group, or one holding only
		// gaps, reports false.
		for (Iterator j = children.iterator(); j.hasNext();) {
			SettingNode child = (SettingNode) j.next();
			if (child != null && child.isActive())
				return true;
			if (ib)
				break;
		}
		return false;
	}

	@Override
	public void setActive(boolean active) {
		boolean ib = SettingsRegistry.flag;
		for (Iterator j = children.iterator(); j.hasNext();) {
			SettingNode child = (SettingNode) j.next();
			if (child != null)
				child.setActive(active);
			if (ib)
				break;
		}
	}

	@Override
	public void onShow() {
		boolean ib = SettingsRegistry.flag;
		for (Iterator j = children.iterator(); j.hasNext();) {
			SettingNode child = (SettingNode) j.next();
			if (child != null)
				child.onShow();
			if (ib)
				break;
		}
	}

	@Override
	public void onHide() {
		boolean ib = SettingsRegistry.flag;
		// Children are told to hide only when isActive finds at least one of them active.
		if (!isActive()) {
			return;
		}

		for (Iterator j = children.iterator(); j.hasNext();) {
			SettingNode child = (SettingNode) j.next();
			if (child != null)
				child.onHide();
			if (ib)
				break;
		}
	}
}
