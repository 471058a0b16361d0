/*
 * Handles an editor panel's Copy menu item by putting its text component's contents on the system
 * clipboard.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelCopyListener implements ActionListener {
  final EditorPanel editor;
  final MenuOwner owner;

  EditorPanelCopyListener(EditorPanel panel, MenuOwner menuOwner) {
    editor = panel;
    owner = menuOwner;
  }

  public void actionPerformed(ActionEvent event) {
    // Copies the selection, or the whole text when nothing is selected
    if(EditorPanel.getTextComponent(editor).getSelectedText() == null) {
      // The select-all is left in place after the copy.
      EditorPanel.getTextComponent(editor).selectAll();
    }

    EditorPanel.getTextComponent(editor).copy();
  }
}
