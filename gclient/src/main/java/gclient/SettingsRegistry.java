package gclient;

import java.util.Collection;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The settings registry: every setting node built (SettingNode's constructor
 * adds it) and the group nodes of the settings tree, whose first one is the
 * tree's root. It opens the options dialog (TreeBrowser) and refreshes its pages.
 */
class SettingsRegistry {
	/** Flow flags read by the setting nodes (false: the normal path). */
	static boolean flag, batchMode;
	static final int GROUPS = 16;
	private static final Vector settings = new Vector();
	private static final DefaultMutableTreeNode[] groupNodes = new DefaultMutableTreeNode[GROUPS];
	private static final SettingsRegistry instance = new SettingsRegistry();

	static {
		for (int i = 0; i < GROUPS; i++)
			groupNodes[i] = new DefaultMutableTreeNode();
	}

	static SettingsRegistry getInstance() {
		return instance;
	}
	static Collection getAllSettings() {
		return settings;
	}
	static DefaultMutableTreeNode[] getGroupNodes() {
		return groupNodes;
	}
	/** A colour page's value changed: the dialog can apply it. */
	void apply(ColorOwner owner) {
		TreeBrowser.getInstance().markChanged(owner);
	}
	/** Show or hide the options dialog. */
	static void setActive(SettingsRegistry target, boolean active) {
		TreeBrowser.getInstance().setVisible(active);
	}
	/** The tree shows the groups that hold settings; each page shows its stored value. */
	static void refresh(SettingsRegistry target) {
		for (int i = 1; i < GROUPS; i++)
			if (groupNodes[i].getChildCount() > 0 && groupNodes[i].getParent() == null)
				groupNodes[0].add(groupNodes[i]);
		for (int i = 0; i < settings.size(); i++)
			((SettingNode) settings.get(i)).onShow();
		TreeBrowser.getInstance().refresh();
	}
}
