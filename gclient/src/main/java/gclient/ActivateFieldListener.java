package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that clicks the panel's button when it is enabled and otherwise
 * focuses the input field; it does nothing while the toggle is visible.
 */
class ActivateFieldListener implements ActionListener {

	final ListPanel panel;

	ActivateFieldListener(ListPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (ListPanel.getSuggestionPane(panel).isVisible())
			return;
		if (ListPanel.getButton(panel).isEnabled()) {
			ListPanel.getButton(panel).doClick();
			if (AppContext.debugFlag)
				ListPanel.getInputField(panel).requestFocusInWindow();
		}
		else
			ListPanel.getInputField(panel).requestFocusInWindow();
	}
}
