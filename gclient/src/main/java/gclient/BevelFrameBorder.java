/*
 * Paints a one-pixel bevel around a component in brighter and darker shades of its background. The
 * style given at construction picks the raised or lowered look. Both inset queries report one
 * pixel per side to match the single line drawn.
 */
package gclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;

public class BevelFrameBorder extends AbstractBorder {
    protected int style;

    public BevelFrameBorder(int style) {
        this.style = style;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (style == BevelBorder.RAISED) {
            drawRaisedBevel(c, g, x, y, width, height);
            // With Config.settingFlag at 0 painting ends here; otherwise control reaches the
            // lowered check, which cannot match because style is RAISED.
            if (Config.settingFlag == 0) return;
        }
        if (style == BevelBorder.LOWERED) {
            drawLoweredBevel(c, g, x, y, width, height);
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the caller's Insets in place rather than allocating, with the same one-pixel value
        // as the other overload.
        insets.left = insets.top = insets.right = insets.bottom = 1;
        return insets;
    }

    @Override
    public boolean isBorderOpaque() { return true; }

    /**
     * Top and left edges use the brighter shade and bottom and right the darker one, so the edge
     * looks lit from the upper left. The graphics origin and color are restored before returning.
     */
    protected void drawRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        Color bg = c.getBackground();
        int h = height;
        int w = width;
        g.translate(x, y);
        g.setColor(bg.brighter());
        g.drawLine(0, 0, 0, h - 2);
        g.drawLine(1, 0, w - 2, 0);
        g.setColor(bg.darker());
        g.drawLine(0, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, 0, w - 1, h - 2);
        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    /**
     * Mirror of the raised bevel: darker top-left and brighter bottom-right lines, which give a
     * sunken look.
     */
    protected void drawLoweredBevel(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        Color bg = c.getBackground();
        int h = height;
        int w = width;
        g.translate(x, y);
        g.setColor(bg.darker());
        g.drawLine(0, 0, 0, h - 1);
        g.drawLine(1, 0, w - 1, 0);
        g.setColor(bg.brighter());
        g.drawLine(1, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, 1, w - 1, h - 2);
        g.translate(-x, -y);
        g.setColor(oldColor);
    }
}
