/*
 * Drag source adapter that keeps a link to a DragStartListener and overrides no callbacks.
 */
package rallarix;

import java.awt.dnd.DragSourceAdapter;

class DragSourceHandler extends DragSourceAdapter
{
    final DragStartListener recognizer;

    DragSourceHandler(DragStartListener recognizer)
    {
        super();

        this.recognizer = recognizer;
    }
}
