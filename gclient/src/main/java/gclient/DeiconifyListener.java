package gclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;

/** Restores an iconified frame when it is clicked */
class DeiconifyListener extends MouseAdapter {

	final DockedFrame frame;

	DeiconifyListener(DockedFrame frame) {
		super();
		this.frame = frame;
	}

	/**
	 * De-iconify the <code>Frame</code> on a left mouse press.
	 */
	public void mousePressed(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e))
			return;
		try {
			frame.setIcon(false);
		} catch (PropertyVetoException ex) {
			return;
		}
	}
}
