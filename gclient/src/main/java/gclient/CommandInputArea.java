/*
 * Command entry box for a session. Tab completes against registered tags: one match fills the text
 * directly, and several are listed in a popup whose items copy their text back through
 * actionPerformed. Enter submits through submitText, which records the text in the session history
 * and passes it to the controller. Control-key shortcuts step through history, toggle text mode,
 * copy, cut and paste. Key handling reads Config.settingFlag once per event, and when it is 0 each
 * handled shortcut returns after its work instead of falling through to later checks.
 */
package gclient;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;

class CommandInputArea extends JTextArea implements ActionListener {
    /**
     * Popup of completion candidates, which is cleared and refilled on each Tab press that has
     * several matches.
     */
    private CompletionPopup completionMenu = new CompletionPopup();
    final EditorHost owner;
    /**
     * Two interned strings built at class load: labels[1] is appended after each completed or
     * recalled command, and labels[0] is what Ctrl+F puts into an empty box.
     */
    private static final String[] labels;

    static {
        // Each entry is built the same way: characters are XOR-ed with a five-value key that
        // cycles by position, then interned. values[0] is finished before values[1] starts, and
        // the array is assigned only once both exist.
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
                            key = 104;
                            break;
                        case 1:
                            key = 114;
                            break;
                        case 2:
                            key = 120;
                            break;
                        case 3:
                            key = 123;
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
                                    key = 104;
                                    break;
                                case 1:
                                    key = 114;
                                    break;
                                case 2:
                                    key = 120;
                                    break;
                                case 3:
                                    key = 123;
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
                        labels = values;
                        break;
                    }
                    state2 = 0;
                }
                break;
            }
            state = 0;
        }
    }

    CommandInputArea(EditorHost host) {
        this.owner = host;
    }

    /**
     * Mode 0 runs the command and any unknown mode behaves like 0. Mode 1 sends it, and also runs
     * it when Config.settingFlag is nonzero. Mode 2 appends it, and with a nonzero flag also sends
     * and runs it.
     */
    void submitText(int mode) {
        int settingFlag = Config.settingFlag;
        String raw = this.getText();
        // Only text that is exactly empty is ignored; whitespace-only text is still submitted and
        // only skips the history step.
        if (raw.equals("")) return;
        String trimmed = raw.trim();
        if (!trimmed.equals("")) {
            // History is capped: after appending, the oldest entry is dropped once the size
            // exceeds the session's limit, so a limit of 50 keeps the newest 50.
            Config.historyOf(this.owner.session).addLast(trimmed);
            if (Config.historyOf(this.owner.session).size() > Config.historyLimit(this.owner.session)) {
                Config.historyOf(this.owner.session).removeFirst();
            }
        }
        // The history cursor is set to -1 after every submission, including whitespace-only ones.
        Config.setHistoryIndex(this.owner.session, -1);
        // Newlines become spaces so that multi-line input goes out as one command; the raw text is
        // flattened and each call below trims it again.
        String flattened = StringUtil.replaceAll(raw, "\n", " ");
        switch (mode) {
            case 0:
            default:
                AppContext.getController().runCommand(flattened.trim());
                this.setText("");
                return;
            case 1:
                break;
            case 2:
                AppContext.getController().appendCommand(flattened.trim());
                if (settingFlag != 0) break;
                this.setText("");
                return;
        }
        // Reached for mode 1, and for mode 2 when the flag is nonzero.
        AppContext.getController().sendCommand(flattened.trim());
        if (settingFlag == 0) { this.setText(""); return; }
        // Only with a nonzero flag is the same text also run after being sent.
        AppContext.getController().runCommand(flattened.trim());
        this.setText("");
    }

    @Override
    public void paint(Graphics g) {
        // Any Exception from the superclass paint is caught and ignored, so it never leaves this
        // method.
        try {
            super.paint(g);
        } catch (Exception e) { }
    }

    /**
     * Invoked by completion popup items: the item's text, which already ends with labels[1],
     * replaces the whole box. The cast holds because this listener is registered only on those
     * items here.
     */
    public void actionPerformed(ActionEvent event) {
        JMenuItem item = (JMenuItem) event.getSource();
        this.setText(item.getText());
    }

    @Override
    protected void processKeyEvent(KeyEvent keyEvent) {
        // Each block below handles one key. After handling, a zero flag ends the method; otherwise
        // the later checks still run and the event finally reaches super.processKeyEvent.
        int settingFlag = Config.settingFlag;
        // Keys are ignored while the area is not on screen.
        if (!this.isShowing()) return;
        // Consumed events are dropped, except Tab events, which still reach the completion logic.
        if (keyEvent.isConsumed() && keyEvent.getKeyCode() != KeyEvent.VK_TAB) return;
        // While the popup shows, the Tab release and the typed tab character are swallowed. Any
        // other key hides the popup: a new Tab press goes on to recompute completions, and every
        // other key goes straight to default handling.
        if (this.completionMenu.isVisible()) {
            if (keyEvent.getID() == KeyEvent.KEY_RELEASED && keyEvent.getKeyCode() == KeyEvent.VK_TAB) return;
            if (keyEvent.getID() == KeyEvent.KEY_TYPED && keyEvent.getKeyChar() == '\t') return;
            this.completionMenu.setVisible(false);
            if (keyEvent.getID() != KeyEvent.KEY_PRESSED || keyEvent.getKeyCode() != KeyEvent.VK_TAB) { super.processKeyEvent(keyEvent); return; }
        }
        if (keyEvent.getKeyCode() == KeyEvent.VK_TAB) {
            completion: {
                if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
                    String text = this.getText();
                    Vector tags = TagRegistry.allTags();
                    // With an empty box every tag is a candidate, if any exist; otherwise
                    // matchTags filters them by the current text.
                    Vector matches = (text.equals("") && tags.size() > 0) ? tags : TagRegistry.matchTags(text);
                    // One match completes in place; for example, text "he" whose only match is
                    // "help" becomes "help" followed by labels[1].
                    if (matches.size() == 1) {
                        this.setText((String) matches.elementAt(0) + labels[1]);
                        if (settingFlag == 0) { keyEvent.consume(); return; }
                    }
                    // Several matches rebuild the popup with one item per match, each wired back
                    // to actionPerformed.
                    if (matches.size() > 1) {
                        this.completionMenu.removeAll();
                        for (int i = 0; i < matches.size(); i++) {
                            JMenuItem mi = new JMenuItem((String) matches.elementAt(i) + labels[1]);
                            mi.addActionListener(this);
                            this.completionMenu.add(mi);
                            // A nonzero flag leaves the labeled block after the first item, which
                            // skips showing the popup and the consume below.
                            if (settingFlag != 0) break completion;
                            if (settingFlag != 0) { break; }
                        }
                        // The popup opens just right of the typed text (its pixel width plus 3)
                        // and one line height down.
                        FontMetrics metrics = this.getFontMetrics(this.getFont());
                        int x = metrics.stringWidth(this.getText()) + 3;
                        int y = metrics.getHeight();
                        this.completionMenu.show(this, x, y);
                    }
                }
                // Tab events that reach here are consumed whether pressed or not, so they do not
                // move focus or insert a tab.
                keyEvent.consume();
            }
            if (settingFlag == 0) return;
        }
        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
            submit: {
                if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
                    if (this.getText().equals("")) {
                        // In an empty box plain Enter does nothing but consume the event.
                        // Ctrl+Enter recalls the head of recentCommands only when that queue is
                        // non-empty and its head is not an empty string.
                        if (!keyEvent.isControlDown() || Config.recentCommands(this.owner.session).size() <= 0 || ((String) Config.recentCommands(this.owner.session).element()).equals("")) {
                            break submit;
                        }
                        // The recalled command is placed in the box with labels[1] appended; with
                        // a zero flag it is not submitted.
                        this.setText((String) Config.recentCommands(this.owner.session).element() + labels[1]);
                        if (settingFlag == 0) { keyEvent.consume(); return; }
                    }
                    // Ctrl+Enter submits in mode 1 and plain Enter in mode 0. A nonzero flag makes
                    // Ctrl+Enter also call mode 0, which returns at once because the first call
                    // cleared the box.
                    if (keyEvent.isControlDown()) {
                        this.submitText(1);
                        if (settingFlag != 0) {
                            this.submitText(0);
                        }
                    } else {
                        this.submitText(0);
                    }
                }
            }
            // Every Enter event is consumed, so Enter never inserts a newline into the area.
            keyEvent.consume();
            if (settingFlag == 0) return;
        }
        // Ctrl+T runs the session's text-mode toggle on press; release and typed events are only
        // consumed.
        if (keyEvent.getKeyCode() == KeyEvent.VK_T && keyEvent.isControlDown()) {
            if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
                this.owner.session.toggleTextMode.run();
            }
            keyEvent.consume();
            if (settingFlag == 0) return;
        }
        // Ctrl+F fills an empty box with labels[0]; existing text is left untouched.
        if (keyEvent.getKeyCode() == KeyEvent.VK_F && keyEvent.isControlDown()) {
            if (keyEvent.getID() == KeyEvent.KEY_PRESSED && this.getText().length() == 0) {
                this.setText(labels[0]);
            }
            keyEvent.consume();
            if (settingFlag == 0) return;
        }
        // Ctrl+E or Ctrl+Up runs the session's previous-history step on press.
        if ((keyEvent.getKeyCode() == KeyEvent.VK_E || keyEvent.getKeyCode() == KeyEvent.VK_UP) && keyEvent.isControlDown()) {
            if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
                this.owner.session.previousHistory.run();
            }
            keyEvent.consume();
            if (settingFlag == 0) return;
        }
        if ((keyEvent.getKeyCode() == KeyEvent.VK_X || keyEvent.getKeyCode() == KeyEvent.VK_DOWN) && keyEvent.isControlDown()) {
            if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
                // Ctrl+X cuts when text is selected; a nonzero flag makes that cut also step
                // history. Without a selection, Ctrl+X and Ctrl+Down run the next-history step.
                if (keyEvent.getKeyCode() == KeyEvent.VK_X && this.getSelectedText() != null) {
                    this.cut();
                    if (settingFlag != 0) {
                        this.owner.session.nextHistory.run();
                    }
                } else {
                    this.owner.session.nextHistory.run();
                }
            }
            keyEvent.consume();
            if (settingFlag == 0) return;
        }
        // Shift+Insert pastes and Ctrl+Insert copies. These events are not consumed, and with a
        // zero flag they return before reaching the default handler.
        if (keyEvent.getKeyCode() == KeyEvent.VK_INSERT && keyEvent.isShiftDown() && keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            this.paste();
            if (settingFlag == 0) return;
        }
        if (keyEvent.getKeyCode() == KeyEvent.VK_INSERT && keyEvent.isControlDown() && keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            this.copy();
            if (settingFlag == 0) return;
        }
        // Shift+Delete or Shift+Backspace cuts a selection. With no selection, a rebuilt event is
        // passed on so the key acts as a plain Delete or Backspace.
        if ((keyEvent.getKeyCode() == KeyEvent.VK_DELETE || keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE) && keyEvent.isShiftDown() && keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            if (this.getSelectedText() != null) {
                this.cut();
                if (settingFlag == 0) return;
            }
            // Clearing SHIFT_MASK turns modifiers 1 into 0, so the default keymap sees an
            // unshifted key.
            int modifiers = keyEvent.getModifiers() & ~KeyEvent.SHIFT_MASK;
            keyEvent = new KeyEvent((Component) keyEvent.getSource(), keyEvent.getID(), keyEvent.getWhen(), modifiers, keyEvent.getKeyCode(), keyEvent.getKeyChar(), keyEvent.getKeyLocation());
            super.processKeyEvent(keyEvent);
            if (settingFlag == 0) return;
        }
        // Keys not handled above get default JTextArea processing, and with a nonzero flag handled
        // keys reach it too.
        super.processKeyEvent(keyEvent);
    }
}
