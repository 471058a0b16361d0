/*
 * Focus listener for a ListPanel: gaining focus selects all input text and shows the popup's hint
 * if Caps Lock is on, and losing focus hides the popup.
 */
package gclient;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

class FocusSelectHandler extends FocusAdapter {
   final ListPanel panel;

   FocusSelectHandler(ListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void focusGained(FocusEvent event) {
      ListPanel.getInput(this.panel).selectAll();
      boolean capsLock = false;

      // getLockingKeyState can throw where the platform cannot report the key; Caps Lock then
      // counts as off.
      try {
         capsLock = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
      } catch (Exception e) {
         ;
      }

      if(ListPanel.getPopup(this.panel) != null && capsLock) {
         ListPanel.getPopup(this.panel).showHint();
      }

   }

   @Override
   public void focusLost(FocusEvent event) {
      if(ListPanel.getPopup(this.panel) != null) {
         ListPanel.getPopup(this.panel).setVisible(false);
      }

   }
}
