/*
 * Makes a DraggableComponent follow the pointer during a drag. It registers itself on the default
 * drag source when created, and unregisters and resets the cursor when the drop ends.
 */
package gclient;

import java.awt.Component;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;

/** Moves a DraggableComponent with the pointer while DragStarter's drag lasts. */
class DragListener extends DragSourceAdapter {
	private final Component component;

	DragListener(DragStarter starter, Component component) {
		this.component = component;
		DragSource.getDefaultDragSource().addDragSourceMotionListener(this);
	}

	/**
	 * The component must be a DraggableComponent; the event location is in screen coordinates, as
	 * moveTo expects.
	 */
	public void dragMouseMoved(DragSourceDragEvent e) {
		((DraggableComponent) component).moveTo(e.getLocation());
	}
	public void dragDropEnd(DragSourceDropEvent e) {
		DragSource.getDefaultDragSource().removeDragSourceMotionListener(this);
		component.setCursor(null);
	}
}
