/*
 * onShow loads the saved state: the master toggle is on when either the host or port key is
 * stored, and the fields get the stored values or the defaults. Those values are also kept as a
 * snapshot. isActive compares the controls with the snapshot, and onHide writes only when they
 * differ. Changes reports each toggle click or host/port edit to TreeBrowser as a change of this
 * page.
 */
package gclient;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Settings page of the connection. The master toggle enables the host, port,
 * user and password fields and the second toggle, which enables its four
 * fields (EnableToggleListener). Host and port are the settings the start
 * connects with: with the master toggle off, Apply removes them, so the start
 * takes the defaults.
 */
class OptionsPanel extends SettingNode {
	/**
	 * Zero rows and one column puts one control per row, with 3 pixels between rows.
	 */
	private final JPanel panel = new JPanel(new GridLayout(0, 1, 0, 3));
	private final JCheckBox masterToggle = new JCheckBox(), subToggle = new JCheckBox();
	private final JTextField hostField = new JTextField(20), portField = new JTextField(6), userField = new JTextField(20);
	private final JPasswordField passwordField = new JPasswordField(20);
	/**
	 * The fourth entry is a password field; it fits this array because JPasswordField extends
	 * JTextField.
	 */
	private final JTextField[] subFields = { new JTextField(20), new JTextField(6), new JTextField(20), new JPasswordField(20) };
	private final EnableToggleListener toggles = new EnableToggleListener(this);
	/**
	 * Snapshot from the last load or write; isActive measures changes against it.
	 */
	private boolean savedOn;
	private String savedHost, savedPort;

	OptionsPanel(int group, String label, String description) {
		super(group, label, description);
		JComponent[] parts = { masterToggle, hostField, portField, userField, passwordField, subToggle, subFields[0], subFields[1], subFields[2], subFields[3] };
		for (int i = 0; i < parts.length; i++)
			panel.add(parts[i]);
		masterToggle.addActionListener(toggles);
		subToggle.addActionListener(toggles);
		// Runs before Changes is attached, so setting the texts on load marks nothing as changed.
		onShow();
		Changes changes = new Changes();
		masterToggle.addActionListener(changes);
		hostField.getDocument().addDocumentListener(changes);
		portField.getDocument().addDocumentListener(changes);
	}
	static AbstractButton getMasterToggle(OptionsPanel p) { return p.masterToggle; }
	static AbstractButton getSubToggle(OptionsPanel p) { return p.subToggle; }
	static JComponent getHostField(OptionsPanel p) { return p.hostField; }
	static JComponent getPortField(OptionsPanel p) { return p.portField; }
	static JComponent getUserField(OptionsPanel p) { return p.userField; }
	static JComponent getPasswordField(OptionsPanel p) { return p.passwordField; }
	static JComponent getSubFieldOne(OptionsPanel p) { return p.subFields[0]; }
	static JComponent getSubFieldTwo(OptionsPanel p) { return p.subFields[1]; }
	static JComponent getSubFieldThree(OptionsPanel p) { return p.subFields[2]; }
	static JComponent getSubFieldFour(OptionsPanel p) { return p.subFields[3]; }

	public JComponent createView() {
		return panel;
	}
	public void update() {
	}
	public boolean isActive() {
		// Example: saved on with port "23"; editing the port to "24" gives true. Flipping the
		// toggle counts whatever the fields hold, but while it stays off, field edits do not
		// count.
		return masterToggle.isSelected() != savedOn
			|| masterToggle.isSelected() && !(hostField.getText().trim().equals(savedHost) && portField.getText().trim().equals(savedPort));
	}
	public void setActive(boolean active) {
		masterToggle.setEnabled(active);
		// Passing a null event makes EnableToggleListener work out the enabled fields from the
		// toggles; false disables every control on the page.
		if (active)
			toggles.actionPerformed(null);
		else
			for (Component c : panel.getComponents())
				c.setEnabled(false);
	}
	public void onShow() {
		savedOn = AppContext.hasConfigValue(AppContext.HOST_KEY) || AppContext.hasConfigValue(AppContext.PORT_KEY);
		savedHost = AppContext.getConfigValue(AppContext.HOST_KEY, AppContext.DEFAULT_HOST);
		savedPort = String.valueOf(AppContext.getIntValue(AppContext.PORT_KEY, AppContext.DEFAULT_PORT));
		masterToggle.setSelected(savedOn);
		hostField.setText(savedHost);
		portField.setText(savedPort);
		// Keeps the master toggle's present enabled state and re-applies the field states after
		// the texts are reset.
		setActive(masterToggle.isEnabled());
	}
	public void onHide() {
		if (!isActive())
			return;
		savedOn = masterToggle.isSelected();
		savedHost = hostField.getText().trim();
		savedPort = portField.getText().trim();
		// With the toggle off both keys get null, though the snapshot still keeps the trimmed
		// texts.
		AppContext.setConfigValue(AppContext.HOST_KEY, savedOn ? savedHost : null);
		AppContext.setConfigValue(AppContext.PORT_KEY, savedOn ? savedPort : null);
	}

	/** Tells the dialog that the page changed. */
	private class Changes implements ActionListener, DocumentListener {
		/**
		 * The event may be null because the document methods call this.
		 */
		public void actionPerformed(ActionEvent e) {
			TreeBrowser.getInstance().markChanged(OptionsPanel.this);
		}
		public void insertUpdate(DocumentEvent e) {
			actionPerformed(null);
		}
		public void removeUpdate(DocumentEvent e) {
			actionPerformed(null);
		}
		/**
		 * Attribute changes leave the text alone, so they mark nothing.
		 */
		public void changedUpdate(DocumentEvent e) {
		}
	}
}
