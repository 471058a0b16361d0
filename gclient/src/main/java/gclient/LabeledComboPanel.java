/*
 * Panel that pairs a label with a combo box, built from a Vector of options, in a BorderLayout
 * with 5-pixel gaps. Selection changes go to an ItemChangeListener given this panel. Package code
 * reads the panel's listener and its single reusable ChangeEvent through the static accessors.
 */
package gclient;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LabeledComboPanel extends JPanel {

  private JLabel label = new JLabel();
  private JComboBox combo;
  /**
   * Null until setChangeListener is called; only one listener is held, and each call replaces the
   * last.
   */
  private ChangeListener changeListener;
  /**
   * One event, with this panel as its source, reused for every notification.
   */
  private final ChangeEvent changeEvent = new ChangeEvent(this);

  public LabeledComboPanel(Vector newOptions) {
    combo = new JComboBox(newOptions);
    setBorder(BorderFactory.createEmptyBorder());
    setLayout(new BorderLayout(5, 5));

    // Both components are placed with entries of constraints, which is set up during class
    // initialisation, before any constructor runs.
    add(label, constraints[1]);
    add(combo, constraints[0]);
    combo.addItemListener(new ItemChangeListener(this));

  }

  public void setLabelText(String text) {label.setText(text);}
  public void setSelectedIndex(int index) {combo.setSelectedIndex(index);}
  public int getSelectedIndex() {return combo.getSelectedIndex();}

  public void setChangeListener(ChangeListener listener) {
    this.changeListener = listener;
  }

  public void setEnabled(boolean b) {
    label.setEnabled(b);
    combo.setEnabled(b);
  }

  static ChangeListener getChangeListener(LabeledComboPanel panel) {
    return panel.changeListener;
  }

  static ChangeEvent getChangeEvent(LabeledComboPanel panel) {
    return panel.changeEvent;
  }

  // strings are stored XOR-encoded
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key repeats every five characters; applying the same XOR again reverses the step, and
      // intern returns the pooled copy.
      switch (i % 5) {
        case 0:
          key = 38;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 13;
          break;
        case 3:
          key = 71;
          break;
        default:
          key = 56;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  private static final String constraints[] =
    {decode(""), decode("")};
}
