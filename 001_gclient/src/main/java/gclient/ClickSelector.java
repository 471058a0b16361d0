package gclient;

import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class ClickSelector extends ClickHandler{
  ClickSelector(String prefix, String selectionKey){
		super(prefix, selectionKey);
	 }
  protected LinkedList findItems(String pattern){  
  	boolean firstOnly=ClickHandler.firstOnly;
  	LinkedList list=new LinkedList();
  	TipSource node;
    Vector vec=TextUtil.findNodes(pattern+"*",InputNode.class);
    for(java.util.Enumeration en1=vec.elements(); en1.hasMoreElements();) {    
      node=(TipSource)en1.nextElement();
      TipProvider source=node.getTipProvider();
      if(source!=null&&source instanceof LinkItem) list.add((LinkItem)source);
    	if(firstOnly) break;  
	}        
    return list;	
	}  
  
  public void mousePressed(final MouseEvent e){
  	LinkItem item;
  	Object source;
		if(!isEnabled()) return;
		if(!SwingUtilities.isLeftMouseButton(e)) return;
  	if(e.getClickCount()<ClickSettings.requiredClicks()) return; 	
  	source=e.getSource();  	
  	if(!(source instanceof HoverIconButton)) return;
  	if(!(source instanceof LinkItem)) return;
		item=(LinkItem)source;
		if(!item.isSelectable()) return;
		AppContext.appendText(resolve(item.getOwner().getPath().substring(this.getPrefix().length())),getSelectionKey());
  }
}
