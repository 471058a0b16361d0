/*
 * A settings node shown as a check box bound to the boolean setting under key, optionally shown
 * inverted. The box starts from the stored setting, or from the given value when none is stored.
 * On hide, the node writes the setting back if currentValue differs from the value it was shown
 * with. Child nodes are enabled or disabled to follow the box.
 */
package gclient;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class BooleanOption extends SettingNode{
	Vector children=new Vector();
	String key;
	boolean inverted=false;
	boolean defaultValue,currentValue,storedValue;
	JCheckBox checkBox=new JCheckBox();
	private static final String labelPrefix="".intern();

	BooleanOption(final int row, final String key, final String code, final String name,  final String text, final boolean value){
		this(row,key,code,name,text,value,false);
	}

	BooleanOption(final int row, final String key, final String code, final String name,  final String text, final boolean value, final boolean inverted){
		super(row,code,name);
		this.key=key;
		this.inverted=inverted;
		this.storedValue=value;
		// Example: a setting stored as true, with inverted set, leaves the box unchecked.
		this.defaultValue=AppContext.hasConfigValue(this.key)?AppContext.isConfigTrue(this.key):this.storedValue;
        if (this.inverted)
			this.defaultValue=!this.defaultValue;
		this.currentValue=this.defaultValue;
    	this.checkBox.setSelected(this.defaultValue);
		this.checkBox.setText(labelPrefix+text);
        this.checkBox.addActionListener(new ToggleActionListener(this));      
        if(this.groupIndex==-1)
        	this.checkBox.setToolTipText(name);
	}
	public void addChild(final SettingNode node){
		if (node == null) return;
		this.children.add(node);
		// A child stays enabled only if the box is enabled and inverted XOR selected is true; an
		// unchecked box that is not inverted disables it.
		if(!(this.inverted^this.checkBox.isSelected())||!this.checkBox.isEnabled())
			node.setActive(false);
	}	
	public JComponent createView(){
		return checkBox;
	}
	public void update(){
	}  
	public boolean isActive(){
		return this.defaultValue!=this.currentValue;
	}
	public void setActive(final boolean active){
		final boolean batchMode=SettingsRegistry.batchMode;
		this.checkBox.setEnabled(active);
		// Outside batch mode, enabling makes every child follow the box, and disabling turns every
		// child off.
		if(active) {
			 for(java.util.Enumeration list=this.children.elements(); list.hasMoreElements();) {
		    	((SettingNode)list.nextElement()).setActive(this.inverted^this.checkBox.isSelected());
		    	if(batchMode) return;
		    }
			 if(!batchMode) return;
		 }	    
		 for(java.util.Enumeration list=this.children.elements(); list.hasMoreElements();) {
		    	((SettingNode)list.nextElement()).setActive(false);		    
		    	if(batchMode) return;
		 } 
	}
	public void onShow(){
		this.currentValue=this.defaultValue;
    	this.checkBox.setSelected(this.defaultValue);
	}
	public void onHide(){
	    if (!isActive()) return;
	    // Undoing the inversion stores the real value, so an inverted, checked box saves false.
	    final boolean val=this.inverted?!this.currentValue:this.currentValue;
	    if (AppContext.hasConfigValue(this.key)||this.storedValue!=val)
	    	AppContext.setBooleanValue(this.key,val);
	    this.defaultValue=this.currentValue;
	}
	public Object getValue(){return inverted?!this.currentValue:this.currentValue;}
}
