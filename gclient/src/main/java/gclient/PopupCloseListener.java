/*
 * On an action, marks the owner as not showing, but only once its popup is no longer visible;
 * otherwise it does nothing.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupCloseListener implements ActionListener {
    final PopupPanel owner;
    PopupCloseListener(PopupPanel owner) {
      super();
      this.owner = owner;
    }
    public void actionPerformed(ActionEvent evt) {
      if (PopupPanel.getPopup(owner).isVisible()) return;
      PopupPanel.setShowing(owner, false);
    }
  }
