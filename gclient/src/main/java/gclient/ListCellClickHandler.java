/*
 * Handles double left clicks on StatusCell components by sending a command through AppContext's
 * controller. The command is the cell's own, or else the text after the last underscore of its
 * target's simple name. The second argument is the index of the field clicked, found from the
 * click position and the cell layout.
 */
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
      // A triple click has a count of 3 and still passes.
      if (!SwingUtilities.isLeftMouseButton(e) ||
          !((JComponent)e.getSource()).isEnabled() ||
          !((JComponent)e.getSource()).isVisible() ||
          !((JComponent)e.getSource()).contains(e.getX(), e.getY()) ||
          e.getClickCount() < 2) return;
      if (!(e.getSource() instanceof StatusCell)) return;
      StatusCell cell = (StatusCell)e.getSource();
      TipSource node = cell.getTarget();
      if (node == null) return;
      String state = node.getSimpleName();
      int underscore = state.lastIndexOf("_"); // the command follows the last underscore
      // A name without an underscore ends here, even when the cell has its own command.
      if (underscore < 0) return;

      String command;
      if (StatusCell.commandOf(cell).length() > 0)
        command = StatusCell.commandOf(cell);
      else command = state.substring(underscore + 1).trim();
      // Layouts below 2 have one field and always send "0".
      if (StatusCell.layoutOf(cell) < 2) {
        AppContext.getController().handleCommand(command, "0");
        return;
      }
      int x = e.getX();
      int y = e.getY();
      // In layout 2, a click below half the height plus 5 px is field 1. In layout 3 that lower
      // band is field 0 and the upper part splits into left 1 and right 2. In other layouts the
      // bottom third is 2, the top third plus 10 px is 0, and the middle splits into right 1 and
      // left 3. Example: height 90, width 100, y 50 and x 60 give field 1.
      int selectedField;
      // the field under the click depends on the cell layout
      if (StatusCell.layoutOf(cell) == 2) selectedField = y > (cell.getHeight()/2) + 5 ? 1 : 0;
      else if (StatusCell.layoutOf(cell) == 3)
        selectedField = y > (cell.getHeight()/2) + 5 ? 0 : x > cell.getWidth()/2 - 5 ? 2 : 1;
      else
        selectedField = y > ((2 * cell.getHeight()) / 3) ? 2 : y < (cell.getHeight()/3) + 10 ? 0 : x > cell.getWidth()/2 - 5 ? 1 : 3;
      // altLabelsOf must hold an entry for every field index the layout can produce; an empty
      // label sends FALLBACK_VALUE instead of the index.
      if ("".equals(StatusCell.altLabelsOf(cell)[selectedField]))
        AppContext.getController().handleCommand(command, FALLBACK_VALUE);
      else {
        AppContext.getController().handleCommand(command, String.valueOf(selectedField));
      }
    }
  }
