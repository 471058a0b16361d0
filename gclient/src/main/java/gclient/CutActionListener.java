/*
 * Handles a cut action on the host's text area, cutting the whole text when nothing is selected.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutActionListener implements ActionListener {
   final EditorHost host;
   final Config config;

   CutActionListener(EditorHost host, Config config) {
      this.host = host;
      this.config = config;
   }

   public void actionPerformed(ActionEvent event) {
      if(this.host.textArea.getSelectedText() == null) {
         this.host.textArea.selectAll();
      }

      this.host.textArea.cut();
   }
}
