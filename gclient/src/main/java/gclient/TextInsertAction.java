/*
 * Puts its text plus one trailing space into the main input field, replacing what was there, then
 * gives that field keyboard focus.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class TextInsertAction implements ActionListener {
    final MenuBuilder owner;
    final String text;
    TextInsertAction(MenuBuilder _owner, String _text) {
      owner = _owner;
      text = _text;
    }
    public void actionPerformed(ActionEvent e) {
      MainPanel.getInputPanel(owner.mainPanel).inputField.setText(text + " ");
      MainPanel.getInputPanel(owner.mainPanel).inputField.grabFocus();
    }
  }
