package gclient;

import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * The look of the element tree's tabbed panes: a right click on a tab shows the
 * menu of the tab's element (in one menu kept for all tabs), elsewhere the pane's menu.
 */
class StyledTabbedPaneUI extends BasicTabbedPaneUI {
	private final JPopupMenu tabMenu = new JPopupMenu();
	/** The pane's own menu, or null for none. */
	JPopupMenu paneMenu;

	@Override
	protected MouseListener createMouseListener() {
		return new TabMouseHandler(this);
	}
	static JTabbedPane queryTabPane(StyledTabbedPaneUI ui) {
		return ui.tabPane;
	}
	JPopupMenu getTabMenu() {
		return tabMenu;
	}
	static JPopupMenu getPaneMenu(StyledTabbedPaneUI ui) {
		return ui.paneMenu;
	}
}
