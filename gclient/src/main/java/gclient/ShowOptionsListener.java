package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Marks the target active and refreshes it. */
class ShowOptionsListener implements ActionListener {

	final SettingsRegistry target;

	ShowOptionsListener(SettingsRegistry target) {
		this.target = target;
	}
	/** Mark the target active, then refresh it */
	public void actionPerformed(ActionEvent e) {
		SettingsRegistry.setActive(target, true);
		SettingsRegistry.refresh(target);
	}
}
