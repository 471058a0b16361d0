/*
 * Setting entry with a group index, a label and a description; building one registers it, and
 * toString returns the label.
 */
package gclient;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

abstract class SettingNode {
  int groupIndex;
  String label;
  String description;

  SettingNode(int group, String text, String details) {
    groupIndex = group;
    label = text;
    description = details;
    // Group -1 keeps the entry out of the registry's list. Groups from 1 up to the number of group
    // nodes minus one also get a leaf tree node under their group. Group 0 is listed but placed
    // under no group.
    if(groupIndex != -1) {
      SettingsRegistry.getAllSettings().add(this);
    }

    if(groupIndex > 0 && groupIndex < SettingsRegistry.getGroupNodes().length) {
      SettingsRegistry.getGroupNodes()[groupIndex].add(new DefaultMutableTreeNode(this, false));
    }

  }

  public abstract JComponent createView();

  public abstract void update();

  public abstract boolean isActive();

  public abstract void setActive(boolean active);

  public abstract void onShow();

  public abstract void onHide();

  public String toString() {
    return label;
  }
}
