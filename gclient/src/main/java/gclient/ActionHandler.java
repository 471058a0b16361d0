package gclient;

import java.awt.event.ActionEvent;

/**
 * Takes the coded actions of the relays (ActionForwarder2/4, ActionRelay,
 * ActionRelay2, ForwardingActionListener2/4): the event's id is the code.
 */
interface ActionHandler {
	void handleAction(ActionEvent e);
}
