/*
 * Drag source adapter that keeps a link to a DragGestureHandler and overrides no callbacks.
 */
package rallarix;

import java.awt.dnd.DragSourceAdapter;

class ViewDragAdapter extends DragSourceAdapter
{
    final DragGestureHandler handler;

    ViewDragAdapter(DragGestureHandler handler)
    {
        super();
        this.handler = handler;
    }
}
