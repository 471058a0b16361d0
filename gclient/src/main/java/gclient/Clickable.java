package gclient;

import java.awt.Component;
import java.awt.Image;

/** A widget the user can pick up and put down (MouseForwarder, HighlightOverlay). */
interface Clickable {
	Component getComponent();
	/** @return the picture shown while the widget is dragged */
	Image getImage();
	/** The widget has been picked up. */
	void activate();
	/** The widget has been put down, onto a target that took it or not. */
	void setActive(boolean taken);
}
