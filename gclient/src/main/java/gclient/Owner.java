package gclient;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Container that holds the views of elements and draws, over them, the
 * picture of an element being moved (MoveAnimator).
 */
class Owner extends JPanel {
	private Image drawing;
	private int drawX, drawY;

	/** Draw the picture with its top left corner at x, y; null draws none. */
	void setDrawing(Image drawing, int x, int y) {
		this.drawing = drawing;
		drawX = x;
		drawY = y;
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (drawing != null)
			g.drawImage(drawing, drawX, drawY, null);
	}
}
