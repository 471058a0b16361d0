/*
 * Action listener that enables the panel's host, port, user, password and sub-toggle controls when
 * the master toggle is selected, and disables them together with the four sub fields when it is
 * not.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("all")
class EnableToggleListener implements ActionListener
{
	final OptionsPanel panel;

	EnableToggleListener(OptionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (!(OptionsPanel.getMasterToggle(panel)).isSelected())
		{
			OptionsPanel.getHostField(panel).setEnabled(false);
			OptionsPanel.getPortField(panel).setEnabled(false);
			OptionsPanel.getUserField(panel).setEnabled(false);
			OptionsPanel.getPasswordField(panel).setEnabled(false);
			OptionsPanel.getSubToggle(panel).setEnabled(false);
			OptionsPanel.getSubFieldOne(panel).setEnabled(false);
			OptionsPanel.getSubFieldTwo(panel).setEnabled(false);
			OptionsPanel.getSubFieldThree(panel).setEnabled(false);
			OptionsPanel.getSubFieldFour(panel).setEnabled(false);
		}
		else
		{
			OptionsPanel.getHostField(panel).setEnabled(true);
			OptionsPanel.getPortField(panel).setEnabled(true);
			OptionsPanel.getUserField(panel).setEnabled(true);
			OptionsPanel.getPasswordField(panel).setEnabled(true);
			OptionsPanel.getSubToggle(panel).setEnabled(true);

			// The four sub fields are enabled only when the sub toggle is also selected; otherwise
			// they keep their current state, which is disabled after the master toggle has been
			// off.
			if (OptionsPanel.getSubToggle(panel).isSelected())
			{
				OptionsPanel.getSubFieldOne(panel).setEnabled(true);
				OptionsPanel.getSubFieldTwo(panel).setEnabled(true);
				OptionsPanel.getSubFieldThree(panel).setEnabled(true);
				OptionsPanel.getSubFieldFour(panel).setEnabled(true);
			}
		}
	}
}
