package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener that passes the check-box states of <code>MenuBuilder</code> to the controller */
class SettingsApplyListener implements ActionListener {

	final MenuBuilder dialog;
	final FlowFlags owner;

	SettingsApplyListener(MenuBuilder dialog, FlowFlags owner) {
		this.dialog = dialog;
		this.owner = owner;
	}
	/** Apply the options selected in the <code>MenuBuilder</code> */
	public void actionPerformed(ActionEvent e) {
		AppContext.getController()
			.applyOptions(
				dialog.firstBox.isSelected(),
				dialog.secondBox.isSelected());
	}
}
