/*
 * Copy menu action for the host's text component. When nothing is selected it first selects all,
 * so the whole text is copied and stays selected afterwards.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the selected text, or all text when nothing is selected.
 */
class CopyActionListener implements ActionListener {
    final EditorHost host;
    final Config config;

    CopyActionListener(EditorHost host, Config config) {
        this.host = host;
        this.config = config;
    }

    public void actionPerformed(ActionEvent evt) {
        if (this.host.textComponent.getSelectedText() == null) {
            this.host.textComponent.selectAll();
        }

        this.host.textComponent.copy();
    }
}
