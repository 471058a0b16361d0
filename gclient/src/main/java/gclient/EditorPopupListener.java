/*
 * Opens an editor panel's copy/cut/paste menu when the right button is released. Copy and Cut are
 * enabled from the current selection, then the menu is placed at the pointer, flipped left or up
 * if it would cross the usable screen edge, and the event is consumed.
 */
package gclient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Shows the editor's context menu on a right click.
 */

class EditorPopupListener extends MouseAdapter {
	final EditorPanel editorPanel;
	final MenuOwner menuOwner;
	final JPopupMenu popupMenu;

	EditorPopupListener(EditorPanel editorPanel, MenuOwner menuOwner, JPopupMenu popupMenu) {
		super();
		this.editorPanel = editorPanel;
		this.menuOwner = menuOwner;
		this.popupMenu = popupMenu;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		// selection-dependent items are only enabled while text is selected
		if (EditorPanel.getTextComponent(editorPanel).getSelectedText() == null) {
			EditorPanel.getCopyItem(editorPanel).setEnabled(false);
			EditorPanel.getCutItem(editorPanel).setEnabled(false);
			// With FlowFlags.mode nonzero, Copy and Cut stay enabled even with nothing selected.
			if (FlowFlags.mode != 0) {
				EditorPanel.getCopyItem(editorPanel).setEnabled(true);
				EditorPanel.getCutItem(editorPanel).setEnabled(true);
			}
		} else {
			EditorPanel.getCopyItem(editorPanel).setEnabled(true);
			EditorPanel.getCutItem(editorPanel).setEnabled(true);
		}

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screen = toolkit.getScreenSize();
		// Insets such as a taskbar come from the panel manager's graphics configuration and shrink
		// the usable screen.
		Insets screenInsets = toolkit.getScreenInsets(AppContext.getPanelManager().getGraphicsConfiguration());

		Point panelLocation = null;
		// getLocationOnScreen throws while the source is not showing; then no menu opens.
		try {
			panelLocation = ((Component) e.getSource()).getLocationOnScreen();
		} catch (Exception e1) {
		}
		if (panelLocation == null) {
			return;
		}

		// Example: source at screen x 1500, click at x 300, menu 150 wide, 1920-wide screen with
		// no right inset: 1500+300+150+10 = 1960 is not below 1920, so the menu opens at x 150.
		Point displayLocation = new Point(e.getX(), e.getY());

		// open the menu to the left of / above the pointer when it would leave the screen
		popupMenu.show(((Component) e.getSource()),
				(panelLocation.x + displayLocation.x + popupMenu.getPreferredSize().width + 10 < screen.width - screenInsets.right)
						? displayLocation.x : displayLocation.x - popupMenu.getPreferredSize().width,
				(panelLocation.y + displayLocation.y + popupMenu.getPreferredSize().height + 10 < screen.height - screenInsets.bottom)
						? displayLocation.y : displayLocation.y - popupMenu.getPreferredSize().height);
		e.consume();
	}
}
