package gclient;

class ColorChangeListener2 implements javax.swing.event.ChangeListener{
	final ColorOwner owner;

	ColorChangeListener2(final ColorOwner owner){
		this.owner=owner;
	}

	public void stateChanged(final javax.swing.event.ChangeEvent e){
		ColorOwner.applyColor(this.owner, ColorOwner.getChooser().getColor());
	  	ActionTarget.getInstance().apply(owner);		
	}   
}
