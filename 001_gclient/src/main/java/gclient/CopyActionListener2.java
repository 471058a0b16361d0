package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyActionListener2 implements ActionListener {
   final CopyOwner owner;

   CopyActionListener2(CopyOwner ref) {
      owner = ref;
   }

   public void actionPerformed(ActionEvent e) {
      owner.getEditor(owner).copy();
   }
}
