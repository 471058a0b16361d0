package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Enter in a node-bound field (EditorTextField, SecureInputField): the text
 * goes to the server for the field's element.
 */
class TextSubmitListener implements ActionListener {
	final JTextField field;

	TextSubmitListener(JTextField field) {
		this.field = field;
	}
	public void actionPerformed(ActionEvent e) {
		AppContext.submit(field.getText(), ((TipProvider) field).getTarget());
	}
}
