package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A status cell's menu item that runs the cell's command, as a double click on a one-label cell does. */
class CommandActionListener implements ActionListener {
	final StatusCell cell;
	final String command;

	CommandActionListener(StatusCell cell, String command) {
		this.cell = cell;
		this.command = command;
	}
	public void actionPerformed(ActionEvent e) {
		AppContext.getController().handleCommand(command, "0");
	}
}
