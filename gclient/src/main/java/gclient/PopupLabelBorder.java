/*
 * Border for a JPopupMenu that draws a beveled frame and, when the menu has a label, a shaded bold
 * title strip across the top. getBorderInsets reserves room for that strip, so the menu items
 * start below it.
 */
package gclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class PopupLabelBorder extends AbstractBorder implements UIResource {
  /**
   * Base insets are top 2 and 1 on the other sides; both getBorderInsets overloads copy these
   * values and never return this shared object.
   */
  protected static Insets defaultInsets;

  static {
    defaultInsets = new Insets(2, 1, 1, 1);
  }

  public PopupLabelBorder() {
  }

  /**
   * The component must be a JPopupMenu, or the label cast fails. On both paths the graphics origin
   * and color are restored, and the font is restored on the label path.
   */
  public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
    Color oldColor = graphics.getColor();
    graphics.translate(x, y);
    graphics.setColor(component.getBackground().darker());
    graphics.drawRect(0, 0, width - 1, height - 1);
    graphics.setColor(component.getBackground().brighter());
    graphics.drawLine(1, 1, width - 2, 1);
    graphics.drawLine(1, 2, 1, 2);
    graphics.drawLine(1, height - 2, 1, height - 2);
    String label = ((JPopupMenu)component).getLabel();
    if(label == null) {
      graphics.setColor(oldColor);
      graphics.translate(-x, -y);
    } else {
      Font oldFont = graphics.getFont();
      graphics.setFont(oldFont.deriveFont(Font.BOLD));
      FontMetrics metrics = graphics.getFontMetrics();
      // With a max ascent of 13 and a max descent of 3, labelHeight is 16. The strip then fills
      // rows 1 to 19, the dark rule sits on row 20 and the light rule on row 21, just above a top
      // inset of 2 + 16 + 5 = 23.
      int labelHeight = metrics.getMaxAscent() + metrics.getMaxDescent();
      Rectangle labelBounds = new Rectangle(3, 2, width - 7, labelHeight);
      graphics.setColor(component.getBackground().darker());
      graphics.fillRect(1, 1, width - 2, labelHeight + 3);
      graphics.setColor(component.getBackground().darker().darker());
      graphics.drawLine(1, labelHeight + 4, width - 2, labelHeight + 4);
      graphics.setColor(component.getBackground().brighter());
      graphics.drawLine(1, labelHeight + 5, width - 2, labelHeight + 5);
      this.drawLabel(graphics, component.getForeground(), labelBounds, 0, label);
      graphics.setFont(oldFont);
      graphics.setColor(oldColor);
      graphics.translate(-x, -y);
    }
  }

  public Insets getBorderInsets(Component component) {
    return this.getBorderInsets(component, new Insets(defaultInsets.top, defaultInsets.left, defaultInsets.bottom, defaultInsets.right));
  }

  public Insets getBorderInsets(Component component, Insets insets) {
    insets.left = defaultInsets.left;
    insets.top = defaultInsets.top;
    insets.right = defaultInsets.right;
    insets.bottom = defaultInsets.bottom;
    String label = ((JPopupMenu)component).getLabel();
    if(label == null) {
      return insets;
    } else {
      Font font = component.getFont();
      FontMetrics metrics;
      // Adds the bold label height plus 5 to the top inset, the same extent as the strip
      // paintBorder draws; here the height is measured from the component font, while paintBorder
      // uses the graphics font.
      int labelHeight = (metrics = component.getFontMetrics(font.deriveFont(Font.BOLD))).getMaxAscent() + metrics.getMaxDescent();
      insets.top += labelHeight + 5;
      return insets;
    }
  }

  /**
   * Lays out text with SwingUtilities.layoutCompoundLabel, which shortens text that does not fit.
   * The horizontal alignment is the given value (0, SwingConstants.CENTER, from paintBorder), with
   * vertical alignment and text positions centered. The text is drawn at the text rectangle's top
   * plus the ascent. Null or empty text draws nothing.
   */
  protected void drawLabel(Graphics graphics, Color color, Rectangle bounds, int alignment, String text) {
    Rectangle textBounds = new Rectangle();
    Rectangle iconBounds = new Rectangle();
    FontMetrics metrics = graphics.getFontMetrics();
    String clipped = SwingUtilities.layoutCompoundLabel(metrics, text, null, 0, alignment, 0, 0, bounds, iconBounds, textBounds, 0);
    if(text != null && !text.equals("")) {
      graphics.setColor(color);
      graphics.drawString(clipped, textBounds.x, textBounds.y + metrics.getAscent());
    }

  }
}
