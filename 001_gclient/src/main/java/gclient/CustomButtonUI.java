package gclient;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/** The look of the element tree's flat buttons: a pressed button is filled with a darker background. */
class CustomButtonUI extends BasicButtonUI {
	public static ComponentUI createUI(JComponent c) {
		return new CustomButtonUI();
	}
	@Override
	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		if (b.getBackground() != null) {
			g.setColor(b.getBackground().darker());
			g.fillRect(0, 0, b.getWidth(), b.getHeight());
		}
	}
}
