/*
 * Tree node whose view is a SubmenuPanel with an on/off state. loadProperties copies that state
 * from a property map into the enabled field and the panel, then fires a change, and getTitle
 * returns a fixed string built in the static block. findSelectedItem scans a parent's children for
 * the first selected item of this type.
 */
package gclient;

import java.awt.event.MouseListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;

public class OptionMenuItem extends ParentNode {
  private MouseListener mouseListener;
  /**
   * Holds the last flag read by loadProperties; stays false until a map containing the flag key
   * arrives while a view exists.
   */
  boolean enabled = false;
  private static final String[] encodedStrings;

  static {
    // Builds the two strings in encodedStrings: index 0 is the property key read by loadProperties
    // and index 1 is the title. Each character of a source literal is XOR-ed with a key picked by
    // its position modulo 5, one character per pass of the outer loop, until the position reaches
    // the length; the result is interned.
    String[] decoded = new String[2];
    char[] chars = "".toCharArray();
    int length = chars.length;
    int pos = 0;
    int limit = length;
    char[] buffer = chars;
    int state;
    if(length == 1) {
      state = 0;
    } else {
      state = 1;
    }
    while(true) {
      if(state == 0) {
        char[] work = buffer;
        int workPos = pos;
        while(true) {
          char ch = work[workPos];
          int key;
          switch(pos % 5) {
            case 0:
              key = 21;
              break;
            case 1:
              key = 57;
              break;
            case 2:
              key = 104;
              break;
            case 3:
              key = 104;
              break;
            default:
              key = 52;
              break;
          }
          work[workPos] = (char)(ch ^ key);
          pos++;
          if((limit = limit) != 0) {
            break;
          }
          work = buffer;
          workPos = limit;
        }
        state = 1;
        continue;
      }
      if((limit = limit) <= pos) {
        String first = new String(buffer).intern();
        int tail = limit;
        decoded[0] = first;
        char[] chars2 = "".toCharArray();
        int length2 = chars2.length;
        int pos2 = 0;
        int limit2 = length2;
        char[] buffer2 = chars2;
        int state2;
        if(length2 == 1) {
          state2 = 0;
        } else {
          state2 = 1;
        }
        while(true) {
          if(state2 == 0) {
            char[] work2 = buffer2;
            int workPos2 = pos2;
            while(true) {
              char ch2 = work2[workPos2];
              int key2;
              switch(pos2 % 5) {
                case 0:
                  key2 = 21;
                  break;
                case 1:
                  key2 = 57;
                  break;
                case 2:
                  key2 = 104;
                  break;
                case 3:
                  key2 = 104;
                  break;
                default:
                  key2 = 52;
                  break;
              }
              work2[workPos2] = (char)(ch2 ^ key2);
              pos2++;
              if((limit2 = limit2) != 0) {
                break;
              }
              work2 = buffer2;
              workPos2 = limit2;
            }
            state2 = 1;
            continue;
          }
          if((limit2 = limit2) <= pos2) {
            String second = new String(buffer2).intern();
            int tail2 = limit2;
            decoded[1] = second;
            break;
          }
          state2 = 0;
        }
        break;
      }
      state = 0;
    }
    encodedStrings = decoded;
  }

  @Override
  protected String getTitle() {
    return encodedStrings[1];
  }

  protected OptionMenuItem(String name, ParentNode parent) {
    super(name, parent);
  }

  @Override
  protected JComponent createComponent() {
    return new SubmenuPanel(this);
  }

  @Override
  protected void loadProperties(TreeMap properties) {
    super.loadProperties(properties);
    // Without a view nothing is read, even when the key is present; the superclass has already
    // processed the map.
    if(getView() == null) {
      return;
    } else {
      // A map without the key leaves enabled and the panel unchanged and fires no change.
      if(properties.containsKey(encodedStrings[0])) {
        enabled = TextUtil.isTrue((String)properties.get(encodedStrings[0]));
        ((SubmenuPanel)getView()).setActive(enabled);
        fireChange();
      }
    }
  }

  @Override
  protected MouseListener createMouseListener() {
    // The listener is created once and cached, so every call returns the same listener.
    if(mouseListener == null) {
      mouseListener = new ItemMouseListener(this);
    }

    return mouseListener;
  }

  /**
   * Returns the first child that is an OptionMenuItem and whose SubmenuPanel view reports
   * selected, or null if there is none. A child whose view is null or of another type throws
   * inside the inner try and is skipped. An exception from the children list ends the scan with
   * the current result. While TipSource.debugFlag is set, the loop returns null at the first
   * child.
   */
  public static OptionMenuItem findSelectedItem(ParentNode parent) {
    boolean debug = TipSource.debugFlag;
    OptionMenuItem found = null;

    try {
      for(TipSource item : (Vector<TipSource>)parent.getChildren()) {
        check: {
          try {
            if(debug) {
              return found;
            }
            if(!(item instanceof OptionMenuItem) && !debug) {
              continue;
            }
            if(!((SubmenuPanel)item.getView()).isSelected()) {
              break check;
            }
            found = (OptionMenuItem)item;
          } catch (Exception e) {
            break check;
          }
          if(!debug) {
            return found;
          }
        }
        if(debug) {
          return found;
        }
      }
      return found;
    } catch (Exception e) {
    }

    return found;
  }

}
