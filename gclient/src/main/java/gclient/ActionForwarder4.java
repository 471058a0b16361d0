/*
 * Forwards every action to the handler as a new ActionEvent with itself as source, id 5 and an
 * empty command, so the original event's details are dropped.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder4 implements ActionListener
{
  ActionForwarder4(ActionHandler actionhandler)
  {
    handler = actionhandler;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    handler.handleAction(new ActionEvent(this, 5, ""));
  }

  final ActionHandler handler;
}
