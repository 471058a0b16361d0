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
  private static PopupSuppressor popupMenu = new PopupSuppressor();

  // Handles release commands and the right-click popup menu.
  public void mouseReleased(MouseEvent me) {
    int x = Settings2.flag;
    boolean alt = SwingUtilities.isLeftMouseButton(me);
    boolean ctx = SwingUtilities.isRightMouseButton(me);
    JComponent c = (JComponent) me.getSource();
    if (!c.isEnabled() || !c.isVisible()) {
      return;
    }         
    if (!(c instanceof TipProvider)) {
      return;
    }
    TipSource clCell = ((TipProvider) c).getTarget();
    String oldStr = TextUtil.setCurrent(clCell != null ? clCell.getPath() : null);
    try {
      if (alt || ctx) {
        if (alt) {
          if (c instanceof JLabel && !(c instanceof AbstractButton)) {
            if (clCell != null) {
              ImageIcon ii = clCell.getIcon();
              ImageIcon iiHl = clCell.getPressedIcon();
              ImageIcon iiHl2 = clCell.getRolloverIcon();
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
        if (!c.contains(me.getX(), me.getY())) {
          return;
        }
        if (alt) {
          if (clCell != null && clCell.hasReleaseCommand()) {
            AppContext.executeCommand(clCell.getReleaseCommand());
          }
        }
        if (ctx) {
          if (clCell != null && clCell.hasRightReleaseCommand()) {
            AppContext.executeCommand(clCell.getRightReleaseCommand());
          }
        }
      }
      if (ctx) {
        if (c instanceof PopupAcceptor && !((PopupAcceptor) c).acceptsPopupAt(me.getX(), me.getY())) {
          return;
        }
        popupMenu.removeAll();
        popupMenu.setLabel(null);
        int uu = 0;
        int u = 0;
        String label = null;
        if (c instanceof MenuSource) {
          Vector vV = ((MenuSource) c).getMenuItems();
          if (vV != null) {
            for (int i = 0; i < vV.size(); ++i) {
              JMenuItem item = (JMenuItem) vV.elementAt(i);
              if (x != 0) return;
              if (item == null) {
                popupMenu.addSeparator();
                if (x != 0) {
                  popupMenu.add(item);
                }
              } else {
                popupMenu.add(item);
              }
              ++uu;
            }
          }
        }
        CellValue av = clCell != null ? clCell.getCellValue() : null;
        if (av != null) {
          u = av.customize(popupMenu, (uu > 0) ? true : false);
          label = av.getMenuCommand();
        }
        if (uu + u < 1) {
          return;
        }
        popupMenu.pack();           
        if (label != null) {
          AppContext.executeCommand(label);
        }
        // let's check if we are going to show menu without exceeding visible screen size
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screen = tk.getScreenSize();
        Insets screenInsets = tk.getScreenInsets(AppContext.getMainFrame().getGraphicsConfiguration());
        Point loc = null;
        try {
          loc = c.getLocationOnScreen();
        } catch (Exception ex) {
          // intentionally blank
        }
        if (loc != null) {
          int dx = 0;
          Point cursPt = new Point(me.getX(), me.getY());
          if (loc.x + cursPt.x + popupMenu.getPreferredSize().width + 10 >= screen.width - screenInsets.right) {
            dx = cursPt.x - popupMenu.getPreferredSize().width;
          } else {
            dx = cursPt.x;
          }
          int dy = 0;
          if (loc.y + cursPt.y - popupMenu.getPreferredSize().height - 10 <= screenInsets.top) {
            dy = cursPt.y;
          } else {
            dy = cursPt.y - popupMenu.getPreferredSize().height;
          }
          popupMenu.show(c, dx, dy);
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
      if (me.getClickCount() < 2) {
        return;
      }
      if (!(c instanceof TipProvider)) {
        return;
      }
      if (c instanceof StatusCell) {
        return;
      }
      TipSource clCell = ((TipProvider) c).getTarget();
      if (clCell != null) {
        if (clCell.hasDoubleClickCommand()) {
          AppContext.performAction(clCell.getDoubleClickCommand(), clCell.getPath());
        }
      }
    }
  }

  public void mousePressed(MouseEvent me) {
    boolean alt = SwingUtilities.isLeftMouseButton(me);
    boolean ctx = SwingUtilities.isRightMouseButton(me);
    if (!alt && !ctx) {
      return;
    }
    JComponent c = (JComponent) me.getSource();
    if (!c.isEnabled() || !c.isVisible()) {
      return;
    }         
    if (!(c instanceof TipProvider)) {
      return;
    }
    if (c instanceof SelectionProvider) {
      return;
    }
    if (c instanceof ToolbarButton) {
      return;
    }
    if (c instanceof EditorTextField) {
      return;
    }
    if (c instanceof ExcludedComponentD) {
      return;
    }
    TipSource clCell = ((TipProvider) c).getTarget();
    if (alt) {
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
    String oldStr = TextUtil.setCurrent(clCell != null ? clCell.getPath() : null);
    if (alt) {
      if (clCell != null && clCell.hasPressCommand()) {
        AppContext.executeCommand(clCell.getPressCommand());
      }
    }
    if (ctx && clCell != null && clCell.hasRightPressCommand()) {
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

  private PopupMouseListener() {
  }
         
  public static MouseListener getInstance() {
    return instance;
  }

  private final static MouseListener instance = new PopupMouseListener();
}
