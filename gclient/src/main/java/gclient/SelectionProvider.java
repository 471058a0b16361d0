/*
 * Button shown for a tip source, styled with a custom UI, a beveled padded border and two colors
 * looked up from AppContext by keys built in the static block. Its preferred size is cached and
 * recomputed only after nodeChanged. setCaption and setIconImage call nodeChanged, which also
 * makes the owner's parent node fire a change. The disabled icon is derived again from the current
 * icon and background whenever either changes.
 */
package gclient;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class SelectionProvider extends JButton implements TipProvider, Clickable, Displayable {
  ImageIcon icon;
  private TipSource owner;
  private Color defaultForeground;
  private Color defaultBackground;
  private boolean sizeValid;
  private Dimension cachedSize;
  private static final String[] encodedStrings;

  static {
    // Fills encodedStrings with the two color keys, XOR-ing each character of a source literal
    // with a key chosen by its position modulo 5 and interning the result; the constructor uses
    // index 0 for the foreground and index 1 for the background.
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
              key = 76;
              break;
            case 1:
              key = 42;
              break;
            case 2:
              key = 117;
              break;
            case 3:
              key = 53;
              break;
            default:
              key = 120;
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
                  key2 = 76;
                  break;
                case 1:
                  key2 = 42;
                  break;
                case 2:
                  key2 = 117;
                  break;
                case 3:
                  key2 = 53;
                  break;
                default:
                  key2 = 120;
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

  public SelectionProvider(TipSource target) {
    icon = null;
    sizeValid = false;
    cachedSize = new Dimension(0, 0);
    defaultForeground = AppContext.getColorValue(encodedStrings[0]);
    defaultBackground = AppContext.getColorValue(encodedStrings[1]);
    owner = target;
    setUI(CustomButtonUI.createUI(this));
    setBorder(BorderFactory.createCompoundBorder(new BevelFrameBorder(0), BorderFactory.createEmptyBorder(3, 5, 3, 5)));
    setOpaque(false);
    setForeground(defaultForeground);
    setBackground(defaultBackground);
    setVerticalAlignment(SwingConstants.CENTER);
    setHorizontalAlignment(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.CENTER);
    // Text sits to the left of the icon, and both are centered in the button.
    setHorizontalTextPosition(SwingConstants.LEFT);
    addActionListener(new SelectionActionListener(this));
  }

  public TipSource getTarget() {
    return owner;
  }

  public void setCaption(String text) {
    setText(text);
    nodeChanged();
    repaint();
  }

  public void setIconImage(ImageIcon image) {
    icon = image;
    setIcon(icon);
    // The disabled icon is rebuilt from the new icon and the current background, and nodeChanged
    // drops the cached size so that the new icon is measured.
    setDisabledIcon(ImageUtils.createShadowIcon(icon, getBackground()));
    nodeChanged();
    repaint();
  }

  public void setDisabledIconImage(ImageIcon image) {
    // Replaces the derived disabled icon without resetting the size cache; a later setBackground
    // or setIconImage derives it from icon again.
    setDisabledIcon(image);
    repaint();
  }

  public void setBackground(Color color) {
    super.setBackground(color);
    // Keeps the disabled icon in step with the background; this also runs from the constructor's
    // setBackground call, while icon is still null.
    setDisabledIcon(ImageUtils.createShadowIcon(icon, color));
  }

  /**
   * Invalidates the size cache and asks the owner's parent node to fire a change. Any exception,
   * for example from a missing owner or parent, is swallowed, and the cache stays reset.
   */
  public void nodeChanged() {
    sizeValid = false;

    try {
      getTarget().getParentNode().fireChange();
    } catch (Exception ignored) {
    }

  }

  /**
   * Computes the superclass preferred size once and returns that same Dimension instance until
   * nodeChanged runs; changes that bypass nodeChanged, such as a new font, keep the old size.
   */
  public Dimension getPreferredSize() {
    if(!sizeValid) {
      cachedSize = super.getPreferredSize();
      sizeValid = true;
    }

    return cachedSize;
  }

  public boolean isActive() {
    return true;
  }

  public boolean isVisible2() {
    return true;
  }

  public java.awt.Component getComponent() {
    return this;
  }

  public java.awt.Image getImage() {
    // Null when no icon has been set.
    return icon == null ? null : icon.getImage();
  }

  /**
   * activate and setActive do nothing for this component.
   */
  public void activate() {
  }

  public void setActive(boolean taken) {
  }

}
