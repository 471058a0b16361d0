package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A one-label status cell's menu item, when its label has no alternative: sends the label with the cell's command. */
class SingleLabelActionListener implements ActionListener {
	final StatusCell cell;
	final String command;

	SingleLabelActionListener(StatusCell cell, String command) {
		this.cell = cell;
		this.command = command;
	}
	public void actionPerformed(ActionEvent e) {
		String label = cell.getLabel(0);
		AppContext.getController().handleCommand(command, label == null ? "" : label);
	}
}
