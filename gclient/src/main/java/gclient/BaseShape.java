package gclient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/** A shape that a ShapePanel draws, sized to the panel. */
abstract class BaseShape {
	final String name;
	/** null: the panel's foreground */
	Color color;

	BaseShape(String name) {
		this.name = name;
	}
	/** Draw in a component of size d within its insets i. */
	abstract void paint(Graphics g, Dimension d, Insets i);
}
