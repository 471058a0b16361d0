/*
 * Starts a drag of the progress window when the press lies in its top strip, up to the drag
 * height. Gestures on other components or lower down are ignored, and an exception while starting
 * is dropped without effect.
 */
package rallarix;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.InvalidDnDOperationException;

class DragStartListener implements DragGestureListener
{
    public void dragGestureRecognized(DragGestureEvent event)
    {
        try
        {
            // only the progress window itself can be dragged
            Component c = event.getComponent();

            if (c != ProgressWindow.getInstance())
            {
                return;
            }

            Point b = event.getDragOrigin();

            // drag only from the top area of the window
            if (b.y > ProgressWindow.getDragHeight())
            {
                return;
            }

            // Stores the press point in screen coordinates before the drag starts, so an origin
            // exists once motion arrives.
            ProgressWindow.beginDrag( (ProgressWindow) c, b);
            try
            {
                event.startDrag(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR),
									 new StringSelection(""), 
									 new DragSourceHandler(this)
								   );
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
