/*
 * Action listener that, on each event, takes MenuSelector's current value for the target and
 * passes it to the target's apply method.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener
implements ActionListener
{
	final MenuSelector target;

	DelegatingActionListener(MenuSelector target)
	{ this.target = target; }

	public void		actionPerformed(ActionEvent e)
	{
		target.apply(MenuSelector.currentOf(target));
	}

}
