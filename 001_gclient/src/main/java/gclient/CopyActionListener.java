package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the selected text, or all text when nothing is selected.
 */
class CopyActionListener implements ActionListener {
    final EditorHost host;
    final Config editor;

    CopyActionListener(EditorHost host, Config editor) {
        this.host = host;
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        if (this.host.textComponent.getSelectedText() == null) {
            this.host.textComponent.selectAll();
        }

        this.host.textComponent.copy();
    }
}
