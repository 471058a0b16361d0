/*
 * Selects links from matching InputNode entries and, on a qualifying left click on a draggable
 * link item, appends that item's path, stripped of the panel prefix and encoded, to the panel's
 * target text.
 */
package gclient;

import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class ClickSelector extends LinkPanel{
  ClickSelector(String prefix, String selectionKey){
		super(prefix, selectionKey);
	 }
  protected LinkedList collectLinks(String pattern){  
  	// With LinkPanel.debugFlag set, the loop stops after the first match, so the list holds at
  	// most one link.
  	boolean firstOnly=LinkPanel.debugFlag;
  	LinkedList list=new LinkedList();
  	TipSource node;
    Vector vec=TextUtil.findAll(pattern+"*",InputNode.class);
    for(java.util.Enumeration en=vec.elements(); en.hasMoreElements();) {    
      node=(TipSource)en.nextElement();
      TipProvider source=node.getTipProvider();
      if(source!=null&&source instanceof LinkItem) list.add((LinkItem)source);
    	if(firstOnly) break;  
	}        
    return list;	
	}  
  
  public void mousePressed(final MouseEvent e){
  	LinkItem item;
  	Object source;
		if(!isActive()) return;
		if(!SwingUtilities.isLeftMouseButton(e)) return;
  	// Clicks below the configured count are ignored, so with a double-click setting a single click
  	// does nothing.
  	if(e.getClickCount()<ClickSettings.getClickCount()) return; 	
  	source=e.getSource();  	
  	if(!(source instanceof HoverIconButton)) return;
  	if(!(source instanceof LinkItem)) return;
		item=(LinkItem)source;
		if(!item.isDraggable()) return;
		// The node path is expected to start with this panel's prefix; only the remainder is
		// encoded and appended.
		AppContext.appendText(encode(item.getNode().getPath().substring(this.getPrefix().length())),getTarget());
  }
}
