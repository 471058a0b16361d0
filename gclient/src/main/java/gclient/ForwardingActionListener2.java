/*
 * Action listener that ignores the incoming event and sends its target a new ActionEvent with this
 * listener as source, id 6 and an empty command string.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2
implements ActionListener
{
	final ActionHandler target;

	ForwardingActionListener2(ActionHandler command)
	{ target = command; }
	
	public void		actionPerformed(ActionEvent e)
	{
		target.handleAction(new ActionEvent(this, 6, ""));
	}
}
