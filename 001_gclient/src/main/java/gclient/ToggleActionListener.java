package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The check box of a CheckBoxOption2 changed: keep the value, enable or disable the children, tell the dialog. */
class ToggleActionListener implements ActionListener {
	final CheckBoxOption2 owner;

	ToggleActionListener(CheckBoxOption2 owner) {
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent e) {
		owner.currentValue = owner.checkBox.isSelected();
		owner.setActive(owner.checkBox.isEnabled());
		TreeBrowser.getInstance().addDrops(owner);
	}
}
