/*
 * Replaces each incoming action with a fresh event whose source is this forwarder and whose id is
 * 2, then passes it to the owner's handleAction.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder2 implements ActionListener {
    final ActionHandler owner;

    ActionForwarder2(ActionHandler owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.handleAction(new ActionEvent(this, 2, ""));
    }
}
