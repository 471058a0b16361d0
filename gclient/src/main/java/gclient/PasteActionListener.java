package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pastes into the host's text component; without a host (the menu of the
 * node-bound fields), into the field that opened the menu last.
 */
class PasteActionListener implements ActionListener {
    final EditorHost host;
    final Config editor;

    PasteActionListener() {
        this(null, null);
    }
    PasteActionListener(EditorHost host, Config editor) {
        this.host = host;
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        (host == null ? EditorTextField.getLastFocused() : this.host.textComponent).paste();
    }
}
