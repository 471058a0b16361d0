/*
 * Forwards each action to its owner's handleAction as a new event whose source is this relay, not
 * the original component.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay2 implements ActionListener {
	final ActionHandler owner;
	ActionRelay2(ActionHandler owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent event) {
		owner.handleAction(new ActionEvent(this, 1, ""));
	}
}
