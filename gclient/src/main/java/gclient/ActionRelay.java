/*
 * Forwards every Swing action event to an ActionHandler as a new event whose source is this relay,
 * with id 8 and an empty command.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay implements ActionListener {

   final ActionHandler target;

   ActionRelay(ActionHandler ah) {
      target = ah;
   }

   @Override
   public void actionPerformed(ActionEvent ae) {
      target.handleAction(new ActionEvent(this, 8, ""));
   }

}
