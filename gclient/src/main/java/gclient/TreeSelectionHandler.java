/*
 * Updates the TreeBrowser's description field and detail area from the newly selected tree node.
 */
package gclient;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeSelectionHandler implements TreeSelectionListener {
  final TreeBrowser owner;

  TreeSelectionHandler(TreeBrowser owner) {
    this.owner = owner;
  }
  //Listen for when the selection changes.
  public void valueChanged(final TreeSelectionEvent e) {
    // Every tree node must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
    final DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
    final Object nodeInfo = node.getUserObject();
    // A SettingNode shows its description, gets update() and then supplies the detail view from
    // createView(); any other node clears both.
    if ((nodeInfo != null) && (nodeInfo instanceof SettingNode)) {
      TreeBrowser.getDescriptionField(owner).setText(((SettingNode)nodeInfo).description);
      ((SettingNode)nodeInfo).update();
      TreeBrowser.setDetailComponent(owner, ((SettingNode)nodeInfo).createView());
    } else {
      TreeBrowser.getDescriptionField(owner).setText("");
      TreeBrowser.setDetailComponent(owner, null);
    }
  }
}
