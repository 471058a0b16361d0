/*
 * Rebuilds the text field's popup menu from scratch on every action and shows it under the anchor.
 * The order is: clipboard items when the field has text, recent commands when it is empty, the two
 * common items, the content item when the document is not empty, and then an optional customizer.
 * It reads the items, popup and anchor held by MenuBuilder, and gets the text, the history and the
 * document through Config.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rebuilds and shows the popup menu.
 */
class PopupMenuAction implements ActionListener {
    final MenuBuilder menu;
    final Config host;
    private static final String[] strings = {decode(""), decode("")};

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    PopupMenuAction(MenuBuilder menu, Config host) {
        this.menu = menu;
        this.host = host;
    }

    public void actionPerformed(ActionEvent event) {
        int flag = Config.controlFlag;
        // Clearing first keeps items from a previous showing from piling up.
        this.menu.popup.removeAll();
        boolean hasText = !Config.getInputPanel(this.menu.editor).textComponent.getText().equals("");
        if (hasText) {
            this.menu.popup.add(this.menu.copyItem);
            this.menu.popup.add(this.menu.cutItem);
            this.menu.popup.add(this.menu.pasteItem);
            this.menu.popup.addSeparator();
        }

        int documentLength;
        // a non-zero control flag skips the history and the fixed items
        items: {
            // History appears only when the field is empty or the flag is set, and only if there
            // are recent commands.
            if ((!hasText || flag != 0) && Config.recentCommands(this.menu.editor).size() > 0) {
                for (int index = 0; index < this.menu.historyItems.length; index++) {
                    // With a non-zero flag and a non-empty history, the loop breaks at index 0
                    // with documentLength 0. That leaves out the history, the two common items and
                    // the content item.
                    if (flag != 0) {
                        documentLength = index;
                        break items;
                    }
                    // At most historyItems.length entries are shown, or fewer when the history is
                    // shorter. For example, 3 commands with 5 slots fills slots 0 to 2.
                    if (index >= Config.recentCommands(this.menu.editor).size()) {
                        break;
                    }
                    this.menu.historyItems[index].setText((String) Config.recentCommands(this.menu.editor).get(index) + strings[0]);
                    this.menu.popup.add(this.menu.historyItems[index]);
                }

                this.menu.popup.addSeparator();
            }

            this.menu.popup.add(this.menu.firstCommonItem);
            this.menu.popup.add(this.menu.secondCommonItem);
            documentLength = Config.getDocument(this.menu.editor).getDocument().getLength();
        }

        if (documentLength > 0) {
            this.menu.popup.addSeparator();
            this.menu.popup.add(this.menu.contentItem);
        }

        // An optional customizer found by name may adjust the finished popup before it is packed.
        CellValue customizer = Dialogs.findCustomizer(strings[1]);
        if (customizer != null) {
            customizer.customize(this.menu.popup, true);
        }

        this.menu.popup.pack();
        // Right-aligns the popup with the anchor and places it just below. For example, a 200x24
        // anchor and a 150-pixel popup give x = 49 and y = 24.
        this.menu.popup.show(this.menu.anchor, this.menu.anchor.getSize().width - 1 - this.menu.popup.getPreferredSize().width, this.menu.anchor.getSize().height);
    }
}
