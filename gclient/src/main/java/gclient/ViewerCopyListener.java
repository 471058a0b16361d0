/*
 * On its action, copies the selection of the CopyOwner's editor to the system clipboard.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerCopyListener implements ActionListener {
   final CopyOwner owner;

   ViewerCopyListener(CopyOwner owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent e) {
      CopyOwner.getEditor(owner).copy();
   }
}
