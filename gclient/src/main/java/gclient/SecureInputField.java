/*
 * Password field for a tip source, with a beveled, padded border and with focus and action
 * listeners built around itself. It also pastes on Shift+Insert and keeps the caret in the text
 * color.
 */
package gclient;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;

public class SecureInputField extends JPasswordField implements TipProvider {
  private TipSource owner;

  public SecureInputField(TipSource target) {
    owner = target;
    setBorder(BorderFactory.createCompoundBorder(new BevelFrameBorder(1), BorderFactory.createEmptyBorder(1, 3, 1, 3)));
    addFocusListener(new SelectAllOnFocus(this));
    addActionListener(new TextSubmitListener(this));
  }

  protected void processKeyEvent(KeyEvent keyEvent) {
    if(keyEvent.isConsumed()) {
    } else {
      // Shift+Insert pastes on KEY_PRESSED and is consumed; it still reaches the superclass only
      // when TipSource.debugFlag is set. Events that are already consumed are ignored.
      if(keyEvent.getKeyCode() == KeyEvent.VK_INSERT && keyEvent.isShiftDown() && keyEvent.getID() == KeyEvent.KEY_PRESSED) {
        this.paste();
        keyEvent.consume();
        if(!TipSource.debugFlag) {
          return;
        }
      }

      super.processKeyEvent(keyEvent);
    }
  }

  public void setForeground(Color color) {
    super.setForeground(color);
    this.setCaretColor(color);
  }

  public TipSource getTarget() {
    return owner;
  }

  public void nodeChanged() {
  }

  public boolean isActive() {
    return true;
  }

  public boolean isVisible2() {
    return true;
  }

}
