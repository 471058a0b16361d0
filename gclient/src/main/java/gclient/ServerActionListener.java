package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A status cell's menu item for one of its labels: runs the cell's command for that label, as a double click on it does. */
class ServerActionListener implements ActionListener {
	final StatusCell cell;
	final String command;
	final String field;

	ServerActionListener(StatusCell cell, String command, String field) {
		this.cell = cell;
		this.command = command;
		this.field = field;
	}
	public void actionPerformed(ActionEvent e) {
		AppContext.getController().handleCommand(command, field);
	}
}
