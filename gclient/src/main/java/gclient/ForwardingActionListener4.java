/*
 * Passes each action on to the handler as a new event with this listener as source, id 12 and an
 * empty command; the incoming event is dropped.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener4 implements ActionListener {
  final ActionHandler target;

  ForwardingActionListener4(ActionHandler handler) {
    target = handler;
  }

  public void actionPerformed(ActionEvent event) {
    target.handleAction(new ActionEvent(this, 12, ""));
  }
}
