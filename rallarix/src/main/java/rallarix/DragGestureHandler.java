/*
 * Starts a drag of the splash dialog when the press lies in its top strip, up to the drag height.
 * Gestures on other components or lower down are ignored, and an exception while starting is
 * dropped without effect.
 */
package rallarix;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.InvalidDnDOperationException;

class DragGestureHandler implements DragGestureListener
{
    public void dragGestureRecognized(DragGestureEvent event)
    {
        try
        {
            // only the splash itself can be dragged
            Component c = event.getComponent();

            if (c != SplashDialog.getInstance())
            {
                return;
            }

            Point b = event.getDragOrigin();

            // drag only from the top area of the splash
            if (b.y > SplashDialog.getDragHeight())
            {
                return;
            }

            // The press point is stored before the drag starts, so the drag adapter finds an
            // origin once motion begins.
            SplashDialog.beginDrag( (SplashDialog) c, b);
            try
            {
                event.startDrag(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR),
                                new StringSelection(""),
                                new ViewDragAdapter(this));
            }
            catch (InvalidDnDOperationException ex)
            {
            }
        }
        catch (Exception e)
        {
        }
    }
}
