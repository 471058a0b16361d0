package gclient;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * TEMPORARY login window so the start compiles; the real ListPanel is written by another developer.
 */
class ListPanel extends JFrame {
	private final JTextField inputField = new JTextField(16);
	private final JPasswordField focusField = new JPasswordField(16);

	ListPanel(ActionListener connectAction) {
		JButton button = new JButton("OK");
		button.addActionListener(connectAction);
		getContentPane().add(inputField, BorderLayout.NORTH);
		getContentPane().add(focusField, BorderLayout.CENTER);
		getContentPane().add(button, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(button);
		pack();
		setLocationRelativeTo(null);
	}
	static JComponent getInputField(ListPanel panel) {
		return panel.inputField;
	}
	static JComponent getFocusField(ListPanel panel) {
		return panel.focusField;
	}
}
