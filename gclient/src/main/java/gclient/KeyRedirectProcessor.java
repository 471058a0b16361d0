/*
 * Post-processes key events so that keys typed while a non-editable component has focus reach the
 * host's input component. The event is returned unhandled (false) in these cases: its source is
 * not a Component or is an editable text component; Alt, AltGraph or Meta is held; it is a
 * navigation or modifier key; it is Space, plain Enter or Ctrl+C. Any other key moves focus to the
 * input component and is replayed there, and the result is whether that component consumed it.
 */
package gclient;

import java.awt.Component;
import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

class KeyRedirectProcessor implements KeyEventPostProcessor {
  final EditorHost frame;
  final FlowFlags flowFlags;

  KeyRedirectProcessor(EditorHost host, FlowFlags flags) {
    frame = host;
    flowFlags = flags;
  }

  public boolean postProcessKeyEvent(KeyEvent event) {
    // Tab events other than KEY_PRESSED skip every filter and return true, so the focus manager
    // treats them as handled; non-Tab events and Tab presses go through the checks below.
    if(event.getKeyCode() != KeyEvent.VK_TAB && event.getKeyChar() != '\t' || event.getID() == KeyEvent.KEY_PRESSED) {
      Object source = event.getSource();
      if(!(source instanceof Component)) {
        return false;
      } else if(source instanceof JTextComponent && ((JTextComponent)source).isEditable()) {
        return false;
      } else if(event.isAltDown() | event.isAltGraphDown() | event.isMetaDown()) {
        return false;
      } else if(event.getKeyCode() != KeyEvent.VK_SHIFT && event.getKeyCode() != KeyEvent.VK_CONTROL && event.getKeyCode() != KeyEvent.VK_ALT) {
        if(event.getKeyCode() != KeyEvent.VK_LEFT && event.getKeyCode() != KeyEvent.VK_RIGHT) {
          if((event.getKeyCode() == KeyEvent.VK_DOWN || event.getKeyCode() == KeyEvent.VK_UP) && !event.isControlDown()) {
            return false;
          } else if((event.getKeyCode() == KeyEvent.VK_PAGE_DOWN || event.getKeyCode() == KeyEvent.VK_PAGE_UP) && event.isControlDown()) {
            return false;
          } else if(event.getKeyCode() != KeyEvent.VK_SPACE && (event.getKeyCode() != KeyEvent.VK_ENTER || event.isControlDown())) {
            if(event.getKeyCode() == KeyEvent.VK_C && event.isControlDown()) {
              return false;
            } else {
              if(frame.inputComponent.isShowing()) {
                frame.inputComponent.grabFocus();
              }

              // A consumed event is copied field by field into a new, unconsumed event before it
              // is replayed, and the return value then comes from the copy.
              if(event.isConsumed()) {
                event = new KeyEvent(event.getComponent(), event.getID(), event.getWhen(), event.getModifiers(), event.getKeyCode(), event.getKeyChar(), event.getKeyLocation());
              }

              frame.inputComponent.processKeyEvent(event);
              return event.isConsumed();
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
