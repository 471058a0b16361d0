/*
 * Pastes the system clipboard into the given editor panel's text component, replacing any
 * selection, when the action fires.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteAction implements ActionListener {
    final EditorPanel panel;
    final MenuOwner target;
    PasteAction(EditorPanel panel, MenuOwner target) {
      this.panel = panel;
      this.target = target;
    }
    public void actionPerformed(ActionEvent e) {
      EditorPanel.getTextComponent(panel).paste();
    }
  }
