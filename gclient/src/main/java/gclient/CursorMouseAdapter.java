/*
 * Mouse listener for one ListPanel that switches that panel's cursor between its hover and default
 * cursors and, on press, puts a text looked up from application resources on the status line. The
 * press and enter handlers do nothing while the panel's popup is visible, so the cursor and status
 * are left alone during popup use. The exit handler has no such check and always resets the cursor
 * once the pointer is really outside.
 */
package gclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class CursorMouseAdapter extends MouseAdapter {
  public void mousePressed(MouseEvent me) {
    // A press made while the popup is open is ignored; otherwise the status text is set and the
    // hover cursor is dropped back to the default one.
    if (!ListPanel.getPopup(owner).isVisible()) { 
      // The looked-up string is trimmed before display, so surrounding whitespace in the resource
      // value never reaches the status line.
      AppContext.setStatusText(AppContext.getString(CursorMouseAdapter.textKey).trim());
      owner.setCursor(ListPanel.getDefaultCursor(owner));
    }
  }

  public void mouseEntered(MouseEvent me) {
    if (ListPanel.getPopup(owner).isVisible()) {
      return;
    }
    JComponent c = (JComponent) me.getSource();
    if (!c.isEnabled() || !c.isVisible()) {
      return;
    }
    // Entered events whose coordinates lie outside the component are ignored, so the hover cursor
    // only shows when the point is really inside.
    if (!c.contains(me.getX(), me.getY())) {
      return;
    }
    owner.setCursor(ListPanel.getHoverCursor(owner));
  }

  public void mouseExited(MouseEvent me) {
    JComponent c = (JComponent) (me.getSource());
    // The exit is checked against the component bounds too; the cursor is reset only when the
    // reported point is outside.
    if (!c.contains(me.getX(), me.getY())) {
      owner.setCursor(ListPanel.getDefaultCursor(owner));
    }
  }
  CursorMouseAdapter(ListPanel owner) {
    this.owner = owner;
  }
  final ListPanel owner;
  /**
   * Resource key used by mousePressed; it is built once at class load by XORing each character
   * with a value that repeats every five positions.
   */
  private static final String textKey;   static {         String dStr = "";         char[] dChars;         int i;         char decChar;         dChars = dStr.toCharArray();         for (i = 0; i < dChars.length; i++) {             switch (i % 5) {                 case 0 :                     decChar = 0x33;                     break;                 case 1 :                     decChar = 0xb;                     break;                 case 2 :                     decChar = 0x37;                     break;                 case 3 :                     decChar = 0x23;                     break;                 default :                     decChar = 0x29;                     break;             }             dChars[i] = (char) (dChars[i] ^ decChar);         }         dStr = new String(dChars).intern();         textKey = dStr;     } 
}
