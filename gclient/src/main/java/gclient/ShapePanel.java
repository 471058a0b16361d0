package gclient;

import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;

/** A component that draws its shapes (BaseShape) over its size. */
class ShapePanel extends JComponent {
	private final Vector shapes = new Vector();

	void addShape(BaseShape shape) {
		shapes.add(shape);
		repaint();
	}
	protected void paintComponent(Graphics g) {
		for (int i = 0; i < shapes.size(); i++) {
			g.setColor(getForeground());
			((BaseShape) shapes.get(i)).paint(g, getSize(), getInsets());
		}
	}
}
