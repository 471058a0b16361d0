package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A status cell's menu item that sends the cell's command with all its labels, comma-separated as they came. */
class LabelsActionListener implements ActionListener {
	final StatusCell cell;
	final String command;

	LabelsActionListener(StatusCell cell, String command) {
		this.cell = cell;
		this.command = command;
	}
	public void actionPerformed(ActionEvent e) {
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < StatusCell.layoutOf(cell); i++) {
			if (i > 0)
				labels.append(',');
			if (cell.getLabel(i) != null)
				labels.append(cell.getLabel(i));
		}
		AppContext.getController().handleCommand(command, labels.toString());
	}
}
