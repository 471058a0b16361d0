/*
 * Paints a flat scroll-bar arrow button: a filled, outlined rectangle, then a triangular arrow
 * built from line segments that point in the button's direction. The fill and border colours come
 * from UIManager keys held in a static table. The arrow colour follows whether the parent
 * component is enabled.
 */
package gclient;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalScrollButton;

class ArrowButton extends MetalScrollButton
{
  /**
   * The fill and border colours are read once per button from UIManager, using keys from the
   * static strings table.
   */
  private Color background = UIManager.getColor(strings[0]);
  private Color border = UIManager.getColor(strings[1]);
  final CustomScrollBarUI owner;

  public ArrowButton(CustomScrollBarUI ref, int direction, int width, boolean freeStanding)
  {
    super(direction, width, freeStanding);
    owner = ref;
  }

  @Override
  public void paint (Graphics g) {
    int mode = Config.mode;
    ColorUIResource arrowColor = getParent().isEnabled() ?
        MetalLookAndFeel.getControlInfo() :
        MetalLookAndFeel.getControlDisabled();

    // The arrow depth sz is about a quarter of the height. For h = 15, sz = (15+1)/4 = 4, so four
    // lines are drawn, each one pixel wider on both sides than the one before.
    int w = getWidth (), h = getHeight (), sz = (h+1)/4;

    g.setColor (background);
    g.fillRect (0, 0, w - 1, h - 1);
    g.setColor (border);
    g.drawRect (0, 0, w - 1, h - 1);
    g.setColor (arrowColor);

    if (getDirection() == NORTH) {
      for (int i = 0, y = (h+1-sz)/2, x = w/2; i < sz; i ++) {
        g.drawLine (x - i, y + i, x + i + 1, y + i);
        if (mode != 0) {
          return;
        }
      }
    }

    if (getDirection() == SOUTH) {
      for (int i = 0, y = sz - 1 + (h+1-sz)/2, x = w/2; i < sz; i ++) {
        g.drawLine (x - i, y - i, x + i + 1, y - i);
        if (mode != 0) {
          return;
        }
      }
    }

    if (getDirection() == EAST) {
      for (int i = 0, y = h/2, x = sz - 1 + (w+1-sz)/2; i < sz; i ++) {
        g.drawLine (x - i, y - i, x - i, y + i + 1);
        if (mode != 0) {
          return;
        }
      }
    }

    if (getDirection() == WEST) {
      for (int i = 0, y = h/2, x = (w+1-sz)/2; i < sz; i++) {
        g.drawLine (x + i, y - i, x + i, y + i + 1);
        if (mode != 0) {
          return;
        }
      }
    }
  }

  private static final String[] strings;
  static {
    String[] values = new String[] {
        "".intern(),
        "".intern(),
    };
    strings = values;
  }
}
