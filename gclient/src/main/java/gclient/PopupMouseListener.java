/*
 * Shared MouseListener, reached through getInstance, that acts on components implementing
 * TipProvider, whose getTarget TipSource supplies icons and command strings. On a press a plain
 * label shows its pressed icon and the press commands run. A release restores the rollover or
 * normal icon and runs the release commands only if the pointer is still inside. A right-button
 * release also fills one shared popup from MenuSource items and the cell value, then places it so
 * it stays on screen. Double-clicks run an action, and entering or leaving a label swaps its
 * rollover icon. The cell path is made current through TextUtil while commands run and the
 * previous value is put back afterwards.
 */
package gclient;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class PopupMouseListener implements MouseListener {
  /**
   * One popup is shared by every component; it is emptied and refilled on each right-button
   * release, so it only ever holds the latest component's items.
   */
  private static PopupSuppressor popupMenu = new PopupSuppressor();

  // Handles release commands and the right-click popup menu.
  public void mouseReleased(MouseEvent me) {
    int flag = FlowFlags.flag;
    boolean left = SwingUtilities.isLeftMouseButton(me);
    boolean right = SwingUtilities.isRightMouseButton(me);
    JComponent c = (JComponent) me.getSource();
    if (!c.isEnabled() || !c.isVisible()) {
      return;
    }         
    if (!(c instanceof TipProvider)) {
      return;
    }
    TipSource clCell = ((TipProvider) c).getTarget();
    // setCurrent returns the previous value, which the finally block restores so commands run with
    // this cell's path as current and the outer context survives any early return.
    String oldStr = TextUtil.setCurrent(clCell != null ? clCell.getPath() : null);
    try {
      if (left || right) {
        if (left) {
          // Only plain labels get icon swaps; subclasses of AbstractButton manage their own
          // pressed and rollover icons.
          if (c instanceof JLabel && !(c instanceof AbstractButton)) {
            if (clCell != null) {
              ImageIcon ii = clCell.getIcon();
              ImageIcon iiHl = clCell.getPressedIcon();
              ImageIcon iiHl2 = clCell.getRolloverIcon();
              // After a press the pressed icon is replaced: with the rollover icon if one exists
              // and the pointer is still over the showing label, otherwise with the base icon.
              // Nothing changes when the pressed icon is missing or equal to the base one.
              if (iiHl != null && ii != null && ii != iiHl) {
                if (iiHl2 != null && c.contains(me.getX(), me.getY())
                    && c.isShowing()) {
                  iiHl = iiHl2;
                } else {
                  iiHl = ii;
                }
                ((JLabel) c).setIcon(iiHl);
              }
            }
          }                     
        }
        // A release outside the component, for example after dragging off it, runs no commands and
        // opens no popup.
        if (!c.contains(me.getX(), me.getY())) {
          return;
        }
        if (left) {
          if (clCell != null && clCell.hasReleaseCommand()) {
            AppContext.executeCommand(clCell.getReleaseCommand());
          }
        }
        if (right) {
          if (clCell != null && clCell.hasRightReleaseCommand()) {
            AppContext.executeCommand(clCell.getRightReleaseCommand());
          }
        }
      }
      if (right) {
        // A PopupAcceptor can refuse the popup at specific coordinates, for example over parts of
        // itself.
        if (c instanceof PopupAcceptor && !((PopupAcceptor) c).acceptsPopupAt(me.getX(), me.getY())) {
          return;
        }
        popupMenu.removeAll();
        // Clears any label left on the shared popup by an earlier use.
        popupMenu.setLabel(null);
        int itemCount = 0;
        int valueItemCount = 0;
        String menuCommand = null;
        if (c instanceof MenuSource) {
          Vector items = ((MenuSource) c).getMenuItems();
          if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
              JMenuItem item = (JMenuItem) items.elementAt(i);
              if (flag != 0) return;
              // A null entry in the item vector becomes a separator; separators and real items
              // both add to itemCount.
              if (item == null) {
                popupMenu.addSeparator();
                if (flag != 0) {
                  popupMenu.add(item);
                }
              } else {
                popupMenu.add(item);
              }
              ++itemCount;
            }
          }
        }
        CellValue cellValue = clCell != null ? clCell.getCellValue() : null;
        if (cellValue != null) {
          // customize gets whether menu items are already present and returns how many entries it
          // added itself.
          valueItemCount = cellValue.customize(popupMenu, itemCount > 0);
          menuCommand = cellValue.getMenuCommand();
        }
        // With no items from either source nothing is shown, and the cell's menu command is not
        // run either.
        if (itemCount + valueItemCount < 1) {
          return;
        }
        // Packing first makes getPreferredSize below report the real menu size; the menu command
        // runs after packing and before the menu is shown.
        popupMenu.pack();           
        if (menuCommand != null) {
          AppContext.executeCommand(menuCommand);
        }
        // let's check if we are going to show menu without exceeding visible screen size
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screen = tk.getScreenSize();
        Insets screenInsets = tk.getScreenInsets(AppContext.getMainFrame().getGraphicsConfiguration());
        Point loc = null;
        try {
          // This throws when the component is not showing on screen; loc then stays null and the
          // menu is not shown.
          loc = c.getLocationOnScreen();
        } catch (Exception ex) {
          // intentionally blank
        }
        if (loc != null) {
          int dx = 0;
          Point cursPt = new Point(me.getX(), me.getY());
          // If the menu plus a 10-pixel margin would reach the right inset edge, it opens to the
          // left of the cursor. Example: width 1920, right inset 0, loc.x 1700, cursor x 50, menu
          // width 200 gives 1960 >= 1920, so dx = -150.
          if (loc.x + cursPt.x + popupMenu.getPreferredSize().width + 10 >= screen.width - screenInsets.right) {
            dx = cursPt.x - popupMenu.getPreferredSize().width;
          } else {
            dx = cursPt.x;
          }
          int dy = 0;
          // The menu opens above the cursor unless it would come within 10 pixels of the top
          // inset. Example: loc.y 40, cursor y 20, height 100, top inset 0 gives -50 <= 0, so it
          // opens below at dy = 20.
          if (loc.y + cursPt.y - popupMenu.getPreferredSize().height - 10 <= screenInsets.top) {
            dy = cursPt.y;
          } else {
            dy = cursPt.y - popupMenu.getPreferredSize().height;
          }
          popupMenu.show(c, dx, dy);
          // Consuming the event marks it handled once the popup is shown.
          me.consume();
        }
      }
    } finally {
      TextUtil.setCurrent(oldStr);
    }
  }

  public void mouseClicked(MouseEvent me) {
    if (SwingUtilities.isLeftMouseButton(me)) {
      JComponent c = (JComponent) me.getSource();
      if (!c.isEnabled() || !c.isVisible()) {
        return;
      }
      if (!c.contains(me.getX(), me.getY())) {
        return;
      }
      // Only the second and later clicks of a multi-click sequence trigger the double-click
      // command.
      if (me.getClickCount() < 2) {
        return;
      }
      if (!(c instanceof TipProvider)) {
        return;
      }
      // StatusCell components never run double-click commands even though they provide tips.
      if (c instanceof StatusCell) {
        return;
      }
      TipSource clCell = ((TipProvider) c).getTarget();
      if (clCell != null) {
        if (clCell.hasDoubleClickCommand()) {
          // The cell path is passed straight to performAction instead of being set through
          // TextUtil.setCurrent.
          AppContext.performAction(clCell.getDoubleClickCommand(), clCell.getPath());
        }
      }
    }
  }

  public void mousePressed(MouseEvent me) {
    boolean left = SwingUtilities.isLeftMouseButton(me);
    boolean right = SwingUtilities.isRightMouseButton(me);
    if (!left && !right) {
      return;
    }
    JComponent c = (JComponent) me.getSource();
    if (!c.isEnabled() || !c.isVisible()) {
      return;
    }         
    if (!(c instanceof TipProvider)) {
      return;
    }
    // These component types get no pressed icon and no press commands from this listener.
    if (c instanceof SelectionProvider) {
      return;
    }
    if (c instanceof ToolbarButton) {
      return;
    }
    if (c instanceof EditorTextField) {
      return;
    }
    if (c instanceof OwnPressHandler) {
      return;
    }
    TipSource clCell = ((TipProvider) c).getTarget();
    if (left) {
      if (c instanceof JLabel && !(c instanceof AbstractButton)) {
        if (clCell != null) {
          ImageIcon ii = clCell.getIcon();
          ImageIcon iiHl = clCell.getPressedIcon();
          if (iiHl != null && ii != null && ii != iiHl) {
            ((JLabel) c).setIcon(iiHl);
          }
        }
      }             
    } 
    // The cell path is current only while the press commands run, then the earlier value is put
    // back.
    String oldStr = TextUtil.setCurrent(clCell != null ? clCell.getPath() : null);
    if (left) {
      if (clCell != null && clCell.hasPressCommand()) {
        AppContext.executeCommand(clCell.getPressCommand());
      }
    }
    if (right && clCell != null && clCell.hasRightPressCommand()) {
      AppContext.executeCommand(clCell.getRightPressCommand());
    }
    TextUtil.setCurrent(oldStr);
  }

  public void mouseEntered(MouseEvent me) {
    Object src = me.getSource();
    if (!(src instanceof TipProvider)) {
      return;
    }
    if (!(src instanceof JLabel)) {
      return;
    }
    if (src instanceof AbstractButton) {
      return;
    }
    JLabel lbl = (JLabel) src;
    TipSource ts = ((TipProvider) src).getTarget();
    if (ts == null) {
      return;
    }
    ImageIcon ii = ts.getIcon();
    ImageIcon iiHl = ts.getRolloverIcon();
    // The rollover icon replaces the base icon only when both exist and differ; mouseExited puts
    // back the base icon under the same condition.
    if (iiHl != null && ii != null && ii != iiHl) {
      lbl.setIcon(iiHl);
    }
  }

  public void mouseExited(MouseEvent me) {
    Object src = me.getSource();
    if (!(src instanceof TipProvider)) {
      return;
    }
    if (!(src instanceof JLabel)) {
      return;
    }
    if (src instanceof AbstractButton) {
      return;
    }
    JLabel lbl = (JLabel) src;
    TipSource ts = ((TipProvider) src).getTarget();
    if (ts == null) {
      return;
    }
    ImageIcon ii = ts.getIcon();
    ImageIcon iiHl = ts.getRolloverIcon();
    if (iiHl != null && ii != null && ii != iiHl) {
      lbl.setIcon(ii);
    }
  }

  /**
   * Private so the shared instance from getInstance is the only one.
   */
  private PopupMouseListener() {
  }
         
  public static MouseListener getInstance() {
    return instance;
  }

  private final static MouseListener instance = new PopupMouseListener();
}
