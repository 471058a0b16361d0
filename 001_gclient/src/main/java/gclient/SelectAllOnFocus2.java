package gclient;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

 class SelectAllOnFocus2 extends FocusAdapter {
    final EditorTextField target;
    SelectAllOnFocus2(EditorTextField _target) {
      super();
      target = _target;
    }
    public void focusGained(FocusEvent e){
      target.selectAll();
    }
  }
