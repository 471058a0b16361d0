/*
 * A combo box that cannot be edited, has no border and is not opaque. Its colors come from two
 * configured names, its cursor is fixed when it is built, and its preferred size is cached until
 * nodeChanged clears the cache.
 */
package gclient;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

// StyledComboBox - JComboBox subclass with default styling
class StyledComboBox extends JComboBox implements TipProvider {
  private TipSource element;
  private Color foreground, background;
  private boolean sizeCached;
  private Dimension cachedPreferredSize;
  /**
   * Two lookup names built by the static block; index 0 gives the foreground color and index 1 the
   * background color.
   */
  private static final String[] strings;
  
  static {
    String[] decoded = new String[2];
    // each string is xored with a repeating five-value key
    int[] key = {51, 18, 28, 48, 71};
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= key[i % 5];
    }
    decoded[0] = new String(chars).intern();
    chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= key[i % 5];
    }
    decoded[1] = new String(chars).intern();
    strings = decoded;
  }
  
  public StyledComboBox(TipSource element) {
    this.foreground = AppContext.getColorValue(strings[0]);
    this.background = AppContext.getColorValue(strings[1]);
    this.sizeCached = false;
    this.cachedPreferredSize = new Dimension(0, 0);
    this.element = element;
    setUI(CustomComboBoxUI.createUI(this));
    this.setBorder(BorderFactory.createEmptyBorder());
    this.setOpaque(false);
    this.setEditable(false);
    this.setBackground(this.background);
    this.setForeground(this.foreground);
    // Calls the parent's setCursor directly, because this class's own setCursor ignores every
    // call, so the pen cursor set here cannot be replaced later.
    super.setCursor(AppContext.penCursor);
  }
  
  public TipSource getTarget() { return element; }
  public void setCursor(Cursor cursor) {}
  
  /**
   * Clears the cached size so the next getPreferredSize asks the UI again, then notifies the
   * source's parent node; a missing parent or any failure there is ignored.
   */
  public void nodeChanged() {
    sizeCached = false;
    try { getTarget().getParentNode().fireChange(); } catch (Exception ex) {}
  }
  
  public Dimension getPreferredSize() {
    if (!sizeCached) {
      cachedPreferredSize = super.getPreferredSize();
      sizeCached = true;
    }
    return cachedPreferredSize;
  }
  
  public boolean isActive() { return false; }
  public boolean isVisible2() { return true; }
  public boolean isFocusable() { return false; }
}
