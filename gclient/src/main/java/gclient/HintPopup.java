/*
 * Label with a Caps Lock warning, hidden until showHint places it just below the owner ListPanel's
 * password field.
 */
package gclient;

import java.awt.Color;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The Caps Lock hint, shown in the panel's popup layer just under its focus field.
 */
class HintPopup extends JLabel {
	final ListPanel owner;

	HintPopup(ListPanel owner) {
		super("Caps Lock is on");
		this.owner = owner;
		setOpaque(true);
		setBackground(new Color(255, 255, 225));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), BorderFactory.createEmptyBorder(2, 4, 2, 4)));
		setVisible(false);
	}

	void showHint() {
		JComponent field = ListPanel.getPasswordField(owner);
		// The field's bottom-left corner is converted into the parent's coordinates, so the hint
		// must already be in a container; it sits one pixel lower, at its preferred size.
		Point p = SwingUtilities.convertPoint(field, 0, field.getHeight(), getParent());
		setBounds(p.x, p.y + 1, getPreferredSize().width, getPreferredSize().height);
		setVisible(true);
	}
}
