package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteAction implements ActionListener {
    final EditorPanel menu;
    final MenuOwner target;
    PasteAction(EditorPanel menu, MenuOwner target) {
      this.menu = menu;
      this.target = target;
    }
    public void actionPerformed(ActionEvent e) {
      EditorPanel.getTextComponent(menu).paste();
    }
  }
