/*
 * Mirrors a checkbox's selection into a boolean application setting. The setting's key is built
 * once when the class loads. Each item event writes false on deselection and true otherwise.
 */
package gclient;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckboxStateListener implements ItemListener {
    final ListPanel owner;
    static final String preferenceKey;

    static {
        // Builds the key by XOR-ing each character of the literal with one of five values chosen
        // by its position, then interning the result.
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
                    // The five values repeat by position modulo 5; for example, position 7 falls
                    // in case 2 and uses 90.
                    switch (index % 5) {
                        case 0:
                            key = 36;
                            break;
                        case 1:
                            key = 44;
                            break;
                        case 2:
                            key = 90;
                            break;
                        case 3:
                            key = 13;
                            break;
                        default:
                            key = 115;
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
                preferenceKey = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    CheckboxStateListener(ListPanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent event) {
        // On deselection false is written first; when AppContext.debugFlag is set, control falls
        // through and true then replaces it.
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            AppContext.setBooleanValue(preferenceKey, false);
            if (!AppContext.debugFlag) { return; }
        }
        AppContext.setBooleanValue(preferenceKey, true);
    }
}
