/*
 * Starts a drag of the ListPanel when the gesture is on the drag source list and begins inside its
 * top drag area, recording the origin first.
 */
package gclient;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.InvalidDnDOperationException;

/**
 * Starts a drag when the gesture begins within the list's drag area.
 */
class DragStartListener implements DragGestureListener {
    final ListPanel owner;

    DragStartListener(ListPanel owner) {
        this.owner = owner;
    }

    public void dragGestureRecognized(DragGestureEvent event) {
        Component component = event.getComponent();
        if (component != ListPanel.getDragSourceList()) {
            return;
        }

        Point origin = event.getDragOrigin();
        // Gestures below the top strip are ignored: with an area height of 20, a press at y=35
        // starts nothing.
        if (origin.y > ListPanel.getDragAreaHeight(this.owner)) {
            return;
        }

        // The origin is stored before startDrag so it is already set when motion events arrive.
        ListPanel.setDragStart((ListPanel) component, origin);
        StringSelection selection = new StringSelection("");

        // If the drag cannot be started, the gesture is dropped without notice.
        try {
            event.startDrag(AppContext.dragCursor, selection, new DragOwnerListener(this));
        } catch (InvalidDnDOperationException ignored) {
        }
    }
}
