package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyActionListener2 implements ActionListener {
   final CopyOwner owner;

   CopyActionListener2(CopyOwner owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent e) {
      CopyOwner.getEditor(owner).copy();
   }
}
