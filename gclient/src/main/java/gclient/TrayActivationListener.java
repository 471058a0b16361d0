package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A click on the tray icon brings the main window forward (TrayNotifier.activate). */
class TrayActivationListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		TrayNotifier.activate();
	}
}
