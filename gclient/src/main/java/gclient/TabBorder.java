package gclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.border.Border;

// Rounded border with a shadow and a triangular pointer toward a tab
// location, on the top or the bottom edge.

 class TabBorder implements Border {

    private Color backgroundColor;
    private Color borderColor;
    private Color fillColor;
    private int arc;
    private int tabHeight;
    private int thickness;
    private int tabX;
    private boolean atBottom;
    private Dimension lastSize;
    private boolean lastAtBottom;
    private Insets insets;
    private int[] polyX = new int[3];
    private int[] polyY = new int[3];

    TabBorder(final int a, final int t, final int th) {
      // the arc controls the roundness of the tab
      arc = a;
      // tabHeight controls the height of the tab, independent of border width
      tabHeight = t;
      // offset of the shadow drawn in the fill color
      thickness = th;
      insets = new Insets(0,0,0,0);
      tabX = 0;
      atBottom = false;

      // leave these dirty so first use works
      lastSize = null;
      lastAtBottom = true; // must differ from atBottom
    }

    public void setColors(final Color b, final Color c, final Color f) {
      backgroundColor = b;
      borderColor = c;
      fillColor = f;
    }

    public void setTabLocation(final Point p) {
      tabX = p.x;
      atBottom = (p.y == 0);
    }

    // the insets are cached until the size or the tab side changes
    public Insets getBorderInsets(final Component c) {
      Dimension currentSize = c.getSize();
      if (currentSize.equals(lastSize) && atBottom == lastAtBottom) return insets;
      insets.top = arc + (atBottom ? tabHeight : 0);
      insets.bottom = arc + (atBottom ? 0 : tabHeight) + thickness;
      insets.left = arc;
      insets.right = arc + thickness;
      // pick up the latest values for the caching
      lastSize = currentSize;
      lastAtBottom = atBottom;
      return insets;
    }

    public boolean isBorderOpaque() {
      return true;
    }

    public void paintBorder(final Component c, final Graphics g, int x, int y, int w, int h) {
      w -= thickness;
      h -= thickness;
      if (tabX < w/2) { // Tab arrangement begins toward the front half  ..
        polyX[0] = x + tabHeight + thickness;
        polyX[1] = x + tabHeight + Math.max(tabX/3, tabHeight) + thickness;
        polyX[2] = x + tabX;
      } else { // ..  otherwise take the rear half
        polyX[0] = x + w - thickness - tabHeight + thickness;
        polyX[1] = x + w - tabHeight - Math.max((w - tabX)/3, tabHeight) + thickness;
        polyX[2] = x + tabX;
      }
      if (atBottom) {
        polyY[0] = tabHeight + 1 + thickness + 1;
        polyY[1] = tabHeight + 1 + thickness + 1;
        polyY[2] = 0;
      } else {
        polyY[0] = y + h - tabHeight - 1 + thickness + 1;
        polyY[1] = y + h - tabHeight - 1 + thickness + 1;
        polyY[2] = y + h - 1;
      }

      g.setColor(fillColor);
      g.fillRoundRect(x + thickness, y + (atBottom ? tabHeight : 0) + thickness,
                          w, h - tabHeight, arc * 2, arc * 2);
      g.fillPolygon(polyX, polyY, 3);

      // move the base corners of the pointer back from the shadow
      for (int i = 0; i < 2; i++) {
        polyX[i] -= thickness;
        polyY[i] -= thickness + 1;
      }
      g.setColor(backgroundColor);
      g.fillRoundRect(x, y + (atBottom ? tabHeight : 0),
                          w, h - tabHeight, arc * 2, arc * 2);

      g.setColor(borderColor);      // draw an outline around the tab
      g.drawRoundRect(x, y + (atBottom ? tabHeight : 0),
                          w - 1, h - tabHeight - 1, arc * 2, arc * 2);
      g.setColor(backgroundColor);
      g.fillPolygon(polyX, polyY, 3);
      g.setColor(borderColor);
      g.drawLine(polyX[0], polyY[0] - (atBottom ? 1 : 0), polyX[2], polyY[2]);
      g.drawLine(polyX[1], polyY[1] - (atBottom ? 1 : 0), polyX[2], polyY[2]);
    }
  }
