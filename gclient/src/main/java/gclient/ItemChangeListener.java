/*
 * Forwards item selection changes to the owning LabeledComboPanel's change listener, passing the
 * panel's own change event; nothing happens while no listener is set.
 */
package gclient;

import java.awt.event.ItemEvent;

class ItemChangeListener implements java.awt.event.ItemListener {
	final LabeledComboPanel owner;
	ItemChangeListener(final LabeledComboPanel owner){
		this.owner=owner;
	}
	public void itemStateChanged(final ItemEvent e){
	    if(LabeledComboPanel.getChangeListener(this.owner)
				!=null){
	    	LabeledComboPanel.getChangeListener(this.owner).stateChanged(LabeledComboPanel.getChangeEvent(this.owner));
		}
	}
}
