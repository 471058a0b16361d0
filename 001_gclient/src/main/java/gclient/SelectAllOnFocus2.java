package gclient;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

 class SelectAllOnFocus2 extends FocusAdapter {
    final JTextComponent target;
    SelectAllOnFocus2(JTextComponent _target) {
      super();
      target = _target;
    }
    public void focusGained(FocusEvent e){
      target.selectAll();
    }
  }
