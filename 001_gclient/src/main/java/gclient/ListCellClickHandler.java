package gclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

  class ListCellClickHandler extends MouseAdapter {

    private static final String FALLBACK_VALUE = decode("");

    // strings are stored XOR-encoded
    private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 18;
            break;
          case 1:
            key = 22;
            break;
          case 2:
            key = 26;
            break;
          case 3:
            key = 54;
            break;
          default:
            key = 33;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }

    public void mouseClicked(MouseEvent e) {
      if (!SwingUtilities.isLeftMouseButton(e) ||
          !((JComponent)e.getSource()).isEnabled() ||
          !((JComponent)e.getSource()).isVisible() ||
          !((JComponent)e.getSource()).contains(e.getX(), e.getY()) ||
          e.getClickCount() < 2) return;
      if (!(e.getSource() instanceof StatusCell)) return;
      StatusCell s = (StatusCell)e.getSource();
      TipSource n = ((StatusCell)e.getSource()).getTarget();
      if (n == null) return;
      String state = n.getSimpleName();
      int x = state.lastIndexOf("_"); // the command follows the last underscore
      if (x < 0) return;

      String command;
      if (StatusCell.commandOf(s).length() > 0)
        command = StatusCell.commandOf(s);
      else command = state.substring(x + 1).trim();
      if (StatusCell.layoutOf(s) < 2) {
        AppContext.getController().handleCommand(command, "0");
        return;
      }
      x = e.getX();
      int y = e.getY();
      int selectedField;
      // the field under the click depends on the cell layout
      if (StatusCell.layoutOf(s) == 2) selectedField = y > (s.getHeight()/2) + 5 ? 1 : 0;
      else if (StatusCell.layoutOf(s) == 3)
        selectedField = y > (s.getHeight()/2) + 5 ? 0 : x > s.getWidth()/2 - 5 ? 2 : 1;
      else
        selectedField = y > ((2 * s.getHeight()) / 3) ? 2 : y < (s.getHeight()/3) + 10 ? 0 : x > s.getWidth()/2 - 5 ? 1 : 3;
      if ("".equals(StatusCell.altLabelsOf(s)[selectedField]))
        AppContext.getController().handleCommand(command, FALLBACK_VALUE);
      else {
        AppContext.getController().handleCommand(command, String.valueOf(selectedField));
      }
    }
  }
