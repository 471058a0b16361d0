/*
 * A focus listener that selects all of its target's text each time the component it listens to
 * gains focus.
 */
package gclient;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

 class SelectAllOnFocus extends FocusAdapter {
    final JTextComponent target;
    SelectAllOnFocus(JTextComponent _target) {
      super();
      target = _target;
    }
    public void focusGained(FocusEvent e){
      target.selectAll();
    }
  }
