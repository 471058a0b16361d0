/*
 * Draws an oval outline from up to four comma-separated values: centre x, centre y, width and
 * height. The constructor parses them once. paint turns each value into pixels against the current
 * component size and draws in the inherited color.
 */
package gclient;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;

// Oval given as "x,y,width,height"; each value may be absolute or a
// percentage of the component size, negative x or y count from the far edge.
class PercentOvalPainter extends BaseShape {

    private float x = 0f;
    private float y = 0f;
    private float width = 0f;
    private float height = 0f;
    private boolean xIsPercent = false;
    private boolean yIsPercent = false;
    private boolean widthIsPercent = false;
    private boolean heightIsPercent = false;
    final ShapePanel owner;

    PercentOvalPainter(ShapePanel owner, String newName, String newParameters) {
      super(newName);
      this.owner = owner;
      StringTokenizer st = new StringTokenizer(newParameters, ",");
      // Parsing stops at the first missing token, so the later values stay 0; a token that fails
      // to parse also becomes 0.
      if (!st.hasMoreTokens()) return;
      String token = st.nextToken().trim();
      if (token.endsWith("%")) {
        xIsPercent = true;
        token = token.substring(0, token.length() - 1);
      }
      try {
        x = Float.parseFloat(token);
      } catch (NumberFormatException ex) {
        x = 0f;
      }
      if (!st.hasMoreTokens()) return;
      token = st.nextToken().trim();
      if (token.endsWith("%")) {
        yIsPercent = true;
        token = token.substring(0, token.length() - 1);
      }
      try {
        y = Float.parseFloat(token);
      } catch (NumberFormatException ex) {
        y = 0f;
      }
      if (!st.hasMoreTokens()) return;
      token = st.nextToken().trim();
      if (token.endsWith("%")) {
        widthIsPercent = true;
        token = token.substring(0, token.length() - 1);
      }
      try {
        width = Float.parseFloat(token);
      } catch (NumberFormatException ex) {
        width = 0f;
      }
      // Only the size of the width counts, so a negative width is made positive.
      if (width < 0) width = -width;
      if (!st.hasMoreTokens()) return;
      token = st.nextToken().trim();
      if (token.endsWith("%")) {
        heightIsPercent = true;
        token = token.substring(0, token.length() - 1);
      }
      try {
        height = Float.parseFloat(token);
      } catch (NumberFormatException ex) {
        height = 0f;
      }
      if (height < 0) height = -height;
    }

    @Override
    void paint(
        final Graphics g,
        final Dimension d,
        final Insets i) {
      // Percentages scale by the full size d, not the area inside the insets. Example: width 200
      // and x "-25%" give -50, and then 200 - 50 = 150.
      int px = xIsPercent ? Math.round(x * d.width / 100) : Math.round(x);
      if (px < 0) px = d.width + px;
      int py = yIsPercent ? Math.round(y * d.height / 100) : Math.round(y);
      if (py < 0) py = d.height  + py;
      int pw = widthIsPercent ? Math.round(width * d.width / 100) : Math.round(width);
      int ph = heightIsPercent ? Math.round(height * d.height / 100) : Math.round(height);
      g.setColor(color);
      // The oval is centred on (px, py) shifted by the top and left insets; with pw 20 and px 150
      // its left edge is at 140 + i.left. drawOval covers one pixel more than its size, so pw - 1
      // spans pw pixels.
      g.drawOval(px + i.left - (pw / 2), py + i.top - (ph / 2), pw - 1, ph - 1);
    }
  }
