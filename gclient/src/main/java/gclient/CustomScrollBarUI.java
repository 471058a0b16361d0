/*
 * A Metal scroll bar whose two arrow buttons are ArrowButtons, built with the bar's width and
 * free-standing flag.
 */
package gclient;

import javax.swing.JButton;
import javax.swing.plaf.metal.MetalScrollBarUI;

/** A scroll bar whose arrow buttons are ArrowButtons. */
class CustomScrollBarUI extends MetalScrollBarUI {
	/**
	 * Each button is kept in the Metal UI's own field as well as returned.
	 */
	protected JButton createDecreaseButton(int orientation) {
		decreaseButton = new ArrowButton(this, orientation, scrollBarWidth, isFreeStanding);
		return decreaseButton;
	}
	protected JButton createIncreaseButton(int orientation) {
		increaseButton = new ArrowButton(this, orientation, scrollBarWidth, isFreeStanding);
		return increaseButton;
	}
}
