/*
 * Action that applies a font step and spreads the resulting size through the owning Config. The
 * size is raised to at least 6, saved as an integer setting and stored back. It is then pushed
 * into a named document style and the input display font. Last, the affected components are
 * invalidated, the change is applied and the output pane is repainted. The two keys naming the
 * setting and the style are built once at class load.
 */
package gclient;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.StyleConstants;

class FontSizeAction implements ActionListener {
    final Config owner;
    /**
     * fontKeys[0] names the document style to resize; fontKeys[1] names the integer setting that
     * keeps the size.
     */
    static final String[] fontKeys;

    static {
        // Both keys are built the same way: each character is XOR-ed with one of five values
        // picked by position modulo 5, then interned. values[0] is finished before values[1]
        // starts, and the array is assigned only once both exist.
        String[] values = new String[2];
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 46;
                            break;
                        case 1:
                            key = 20;
                            break;
                        case 2:
                            key = 108;
                            break;
                        case 3:
                            key = 118;
                            break;
                        default:
                            key = 3;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                values[0] = new String(buffer).intern();
                char[] chars2 = "".toCharArray();
                int length2 = chars2.length;
                int index2 = 0;
                int limit2 = length2;
                char[] buffer2 = chars2;
                int state2;
                if (length2 == 1) {
                    state2 = 0;
                } else {
                    state2 = 1;
                }
                while (true) {
                    if (state2 == 0) {
                        char[] target = buffer2;
                        int position = index2;
                        while (true) {
                            char c = target[position];
                            int key;
                            switch (index2 % 5) {
                                case 0:
                                    key = 46;
                                    break;
                                case 1:
                                    key = 20;
                                    break;
                                case 2:
                                    key = 108;
                                    break;
                                case 3:
                                    key = 118;
                                    break;
                                default:
                                    key = 3;
                                    break;
                            }
                            target[position] = (char) (c ^ key);
                            index2++;
                            if (limit2 != 0) {
                                break;
                            }
                            target = buffer2;
                            position = limit2;
                        }
                        state2 = 1;
                        continue;
                    }
                    if (limit2 <= index2) {
                        values[1] = new String(buffer2).intern();
                        fontKeys = values;
                        break;
                    }
                    state2 = 0;
                }
                break;
            }
            state = 0;
        }
    }

    FontSizeAction(Config owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // Sets the owner's font step to 1 before the size is read back below.
        Config.setFontStep(this.owner, 1);
        // Sizes at or below 6 are set to 6, so a computed 4 becomes 6 and every later use here
        // sees at least 6.
        if (Config.getFontSize(this.owner) <= 6) {
            Config.setFontSize(this.owner, 6);
        }
        // The adjusted size is saved under fontKeys[1] and then handed to storeFontSize, in that
        // order.
        AppContext.setIntValue(fontKeys[1], Config.getFontSize(this.owner));
        Config.storeFontSize(this.owner, Config.getFontSize(this.owner));
        // Resizes the named style in the owner's document, so text using that style takes the new
        // size.
        StyleConstants.setFontSize(Config.getDocument(this.owner).getStyle(fontKeys[0]), Config.getFontSize(this.owner));
        // The input display font is rebuilt as a plain font in the owner's family, sized by
        // getStoredFontSize rather than getFontSize.
        Config.getInputPanel(this.owner).displayArea.setFont(new Font(Config.getFontFamily(this.owner), Font.PLAIN, Config.getStoredFontSize(this.owner)));
        // Invalidating the display area, its panel and the document marks them for relayout before
        // applyFontChange runs and the output pane repaints.
        Config.getInputPanel(this.owner).displayArea.invalidate();
        Config.getInputPanel(this.owner).invalidate();
        Config.getDocument(this.owner).invalidate();
        Config.applyFontChange(this.owner);
        Config.getOutputPane(this.owner).repaint();
    }
}
