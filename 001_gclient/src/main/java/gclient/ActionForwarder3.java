package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder3 implements ActionListener {
	final DragHandler owner;

	ActionForwarder3(DragHandler handler) {
		this.owner = handler;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		DragHandler.handleAction(this.owner, actionEvent);
	}
}
