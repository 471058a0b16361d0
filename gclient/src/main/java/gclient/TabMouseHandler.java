/*
 * Handles mouse input on a styled tabbed pane. Right-button presses open a popup menu, and other
 * presses go to the standard BasicTabbedPaneUI handling. For a right-click on an enabled tab whose
 * component supplies a target node, the node's cell value provides menu items, a label and an
 * optional command. Otherwise the pane-wide menu is shown. Menus are shifted up by their height
 * when tabs sit at the bottom, so they open above the click point.
 */
package gclient;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class TabMouseHandler extends BasicTabbedPaneUI.MouseHandler {
  final StyledTabbedPaneUI owner;

  public TabMouseHandler(StyledTabbedPaneUI ref) {
    // ref.super() is required because MouseHandler is an inner class of BasicTabbedPaneUI and
    // needs an enclosing UI instance.
    ref.super();
    owner = ref;
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    // Exceptions from the base hover handling are caught and discarded, so they do not reach the
    // event dispatch.
    try {
      super.mouseMoved(e);
    }
    catch (Exception ex) {
    }
  }

  @Override
  public void mousePressed(final MouseEvent e) {
    int mode = Config.mode;

    // right button: show the tab's own menu if it has one, else the pane menu
    if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
      int mouseX = e.getX();
      int y = e.getY();
      int pos = owner.queryTabPane(owner).getTabPlacement();

      int index = owner.queryTabPane(owner).indexAtLocation(mouseX, y);
      // indexAtLocation returns -1 when the point is off every tab, so only a real tab leads into
      // the tab-menu path.
      if (index >= 0 && index < owner.queryTabPane(owner).getTabCount()) {
        Component tab = owner.queryTabPane(owner).getComponentAt(owner.queryTabPane(owner).indexAtLocation(mouseX, y));
        if (tab.isEnabled() && tab instanceof TipProvider) {
          TipSource node = ( (TipProvider) tab).getTarget();
          String label = null;
          if (node != null && !node.isStale()) {
            // The node's path becomes the text context while its menu is built. The returned value
            // is passed back to enterContext afterwards, on both the menu and the no-menu paths.
            label = TextUtil.enterContext(node.getPath());
            CellValue v = node.getCellValue();
            if (v != null) {
              Vector items = v.getMenuItems();
              if (items != null && items.size()>0) {
                // The shared tab menu is cleared first so that items from a previously clicked tab
                // do not remain.
                owner.getTabMenu().removeAll();
                for (int i = 0; i < items.size(); i++) {
                  JMenuItem item = (JMenuItem) items.elementAt(i);
                  if (mode != 0)
                    break;

                  // A null entry in the item list stands for a separator.
                  if (item == null) {
                    owner.getTabMenu().addSeparator();
                    if (mode != 0) {
                      owner.getTabMenu().add(item);
                    }
                  }
                  else
                    owner.getTabMenu().add(item);
                }
                if (mode == 0) {
                  owner.getTabMenu().setLabel(v.getLabel());
                  owner.getTabMenu().pack();
                }
                String cmd = v.getMenuCommand();
                if (cmd != null) {
                  AppContext.appendLine(cmd);
                }
                int mouseY = y;
              // With tabs at the bottom, the menu is raised by its height: a 120-pixel menu
              // clicked at y = 300 opens at y = 180.
              if (pos == SwingConstants.BOTTOM) {
                mouseY -= owner.getTabMenu().getPreferredSize().height;
              }
              owner.getTabMenu().show(owner.queryTabPane(owner), mouseX, mouseY);
              TextUtil.enterContext(label);
              return;
            }
          }
          TextUtil.enterContext(label);
          }
        }
      }

      // Reached for clicks off any tab, on a disabled or non-provider tab, or when the node has no
      // cell value or no menu items. If no pane menu exists, nothing is shown.
      JPopupMenu menu = owner.getPaneMenu(owner);
      if (menu == null) {
        return;
      }
      if (pos == SwingConstants.BOTTOM) {
        y -= owner.getPaneMenu(owner).getPreferredSize().height;
      }
      owner.getPaneMenu(owner).show(owner.queryTabPane(owner), mouseX, y);
      if (mode == 0) {
        return;
      }
    }
    super.mousePressed(e);
  }

}
