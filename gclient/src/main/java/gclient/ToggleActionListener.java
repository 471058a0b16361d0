package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The check box of a BooleanOption changed: keep the value, enable or disable the children, tell the dialog. */
class ToggleActionListener implements ActionListener {
	final BooleanOption owner;

	ToggleActionListener(BooleanOption owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent e) {
		owner.currentValue = owner.checkBox.isSelected();
		owner.setActive(owner.checkBox.isEnabled());
		TreeBrowser.getInstance().markChanged(owner);
	}
}
