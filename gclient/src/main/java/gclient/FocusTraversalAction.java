/*
 * Acts only while the owner's popup is hidden: it clicks the action button if that button is
 * enabled, and otherwise moves focus to the password field.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FocusTraversalAction implements ActionListener {
  final ListPanel owner;

  FocusTraversalAction(ListPanel panel) {
    owner = panel;
  }

  public void actionPerformed(ActionEvent event) {
    if(!ListPanel.getPopup(owner).isVisible()) {
      if(ListPanel.getActionButton(owner).isEnabled()) {
        ListPanel.getActionButton(owner).doClick();
        // With AppContext.debugFlag set, focus also moves to the password field after the click.
        if(!AppContext.debugFlag) {
          return;
        }
      }

      ListPanel.getPasswordField(owner).requestFocusInWindow();
    }
  }

}
