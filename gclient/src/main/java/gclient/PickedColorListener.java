/*
 * Each colour chooser change copies the chooser's colour into the owner, then has the settings
 * registry apply that owner.
 */
package gclient;

class PickedColorListener implements javax.swing.event.ChangeListener{
	final ColorOwner owner;

	PickedColorListener(final ColorOwner owner){
		this.owner=owner;
	}

	public void stateChanged(final javax.swing.event.ChangeEvent e){
		ColorOwner.applyColor(this.owner, ColorOwner.getChooser().getColor());
	  	SettingsRegistry.getInstance().apply(owner);		
	}   
}
