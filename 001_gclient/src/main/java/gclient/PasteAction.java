package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteAction implements ActionListener {
    final EditMenu menu;
    final EditTarget target;
    PasteAction(EditMenu menu, EditTarget target) {
      this.menu = menu;
      this.target = target;
    }
    public void actionPerformed(ActionEvent e) {
      EditMenu.getTextComponent(menu).paste();
    }
  }
