package gclient;

import java.awt.Component;
import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

class KeyRedirectProcessor implements KeyEventPostProcessor {
  final EditorHost frame;
  final FlowFlags focusTarget;

  KeyRedirectProcessor(EditorHost host, FlowFlags settings) {
    frame = host;
    focusTarget = settings;
  }

  public boolean postProcessKeyEvent(KeyEvent event) {
    if(event.getKeyCode() != 9 && event.getKeyChar() != 9 || event.getID() == '\u0191') {
      Object source = event.getSource();
      if(!(source instanceof Component)) {
        return false;
      } else if(source instanceof JTextComponent && ((JTextComponent)source).isEditable()) {
        return false;
      } else if(event.isAltDown() | event.isAltGraphDown() | event.isMetaDown()) {
        return false;
      } else if(event.getKeyCode() != 16 && event.getKeyCode() != 17 && event.getKeyCode() != 18) {
        if(event.getKeyCode() != 37 && event.getKeyCode() != 39) {
          if((event.getKeyCode() == 40 || event.getKeyCode() == 38) && !event.isControlDown()) {
            return false;
          } else if((event.getKeyCode() == 34 || event.getKeyCode() == 33) && event.isControlDown()) {
            return false;
          } else if(event.getKeyCode() != 32 && (event.getKeyCode() != 10 || event.isControlDown())) {
            if(event.getKeyCode() == 67 && event.isControlDown()) {
              return false;
            } else {
              if(frame.inputComponent.isShowing()) {
                frame.inputComponent.grabFocus();
              }

              if(event.isConsumed()) {
                event = new KeyEvent(event.getComponent(), event.getID(), event.getWhen(), event.getModifiers(), event.getKeyCode(), event.getKeyChar(), event.getKeyLocation());
              }

              frame.inputComponent.processKeyEvent(event);
              return event.isConsumed()?true:false;
            }
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }
}
