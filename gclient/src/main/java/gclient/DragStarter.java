/*
 * Starts a drag of a DraggableComponent only when the gesture begins on its edge: the handle strip
 * at the top, the one-pixel left border, or the grip-sized band at the bottom or right.
 */
package gclient;

import java.awt.Component;

class DragStarter implements java.awt.dnd.DragGestureListener{
	private static final String gripSizeKey="".intern();

    public void dragGestureRecognized(final java.awt.dnd.DragGestureEvent dge){
    	final int gripSize=AppContext.getIntValue(gripSizeKey);
    	final Component c=dge.getComponent();
    	if(!(c instanceof DraggableComponent)) return;
    	final java.awt.Point p=dge.getDragOrigin();
      	// Presses strictly inside the body return here; e.g. with handle height 10, grip 5 and a
      	// 100x50 component, (50,30) is ignored while (50,5) starts a drag.
      	if((p.y > ((DraggableComponent)c).getHandleHeight()
              		&& p.y < c.getHeight()-gripSize-1 && p.x > 1 && p.x < c.getWidth()-gripSize-1)) return;
      	try{
      		DraggableComponent.prepareDrag((DraggableComponent)c,p);
            c.setCursor(AppContext.moveCursor);
            dge.startDrag(AppContext.moveCursor,new java.awt.datatransfer.StringSelection(""),new DragListener(this,c));
        }
        catch (Exception e){
        	c.setCursor(AppContext.handCursor);
        }
    }  
}
