/*
 * Action listener that passes every event it receives, together with its owning DragHandler, to
 * the static DragHandler.handleAction.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to its owner.
 */
class ActionForwarder implements ActionListener {
    final DragHandler owner;

    ActionForwarder(DragHandler owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        DragHandler.handleAction(this.owner, event);
    }
}
