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
    ref.super();
    owner = ref;
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    try {
      super.mouseMoved(e);
    }
    catch (Exception ex) {
    }
  }

  @Override
  public void mousePressed(final MouseEvent e) {
    int mo = Config.mode;

    // right button: show the tab's own menu if it has one, else the pane menu
    if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
      int mouseX = e.getX();
      int y = e.getY();
      int pos = owner.queryTabPane(owner).getTabPlacement();

      int ind = owner.queryTabPane(owner).indexAtLocation(mouseX, y);
      if (ind >= 0 && ind < owner.queryTabPane(owner).getTabCount()) {
        Component cc = owner.queryTabPane(owner).getComponentAt(owner.queryTabPane(owner).indexAtLocation(mouseX, y));
        if (cc.isEnabled() && cc instanceof TipProvider) {
          TipSource nod = ( (TipProvider) cc).getTarget();
          String label = null;
          if (nod != null && !nod.isStale()) {
            label = TextUtil.normalize(nod.getPath());
            CellValue v = nod.getCellValue();
            if (v != null) {
              Vector items = v.getMenuItems();
              if (items != null && items.size()>0) {
                owner.getDefaultSettings().removeAll();
                for (int i = 0; i < items.size(); i++) {
                  JMenuItem item = (JMenuItem) items.elementAt(i);
                  if (mo != 0)
                    break;

                  if (item == null) {
                    owner.getDefaultSettings().addSeparator();
                    if (mo != 0) {
                      owner.getDefaultSettings().add(item);
                    }
                  }
                  else
                    owner.getDefaultSettings().add(item);
                }
                if (mo == 0) {
                  owner.getDefaultSettings().setLabel(v.getLabel());
                  owner.getDefaultSettings().pack();
                }
                String cmd = v.getMenuCommand();
                if (cmd != null) {
                  AppContext.appendLine(cmd);
                }
                int mouseY = y;
              if (pos == SwingConstants.BOTTOM) {
                mouseY -= owner.getDefaultSettings().getPreferredSize().height;
              }
              owner.getDefaultSettings().show(owner.queryTabPane(owner), mouseX, mouseY);
              TextUtil.normalize(label);
              return;
            }
          }
          TextUtil.normalize(label);
          }
        }
      }

      JPopupMenu menu = owner.getSettings(owner);
      if (menu == null) {
        return;
      }
      if (pos == SwingConstants.BOTTOM) {
        y -= owner.getSettings(owner).getPreferredSize().height;
      }
      owner.getSettings(owner).show(owner.queryTabPane(owner), mouseX, y);
      if (mo == 0) {
        return;
      }
    }
    super.mousePressed(e);
  }

}
