package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pastes into the host's text component.
 */
class PasteActionListener implements ActionListener {
    final EditorHost host;
    final Config editor;

    PasteActionListener(EditorHost host, Config editor) {
        this.host = host;
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        this.host.textComponent.paste();
    }
}
