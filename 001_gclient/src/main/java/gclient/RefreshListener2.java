package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Marks the target active and refreshes it. */
class RefreshListener2 implements ActionListener {

	final ActionTarget target;

	RefreshListener2(ActionTarget target) {
		this.target = target;
	}
	/** Mark the target active, then refresh it */
	public void actionPerformed(ActionEvent e) {
		ActionTarget.setActive(target, true);
		ActionTarget.refresh(target);
	}
}
