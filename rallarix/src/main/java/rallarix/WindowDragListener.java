package rallarix;

import java.awt.Point;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;

class WindowDragListener implements DragSourceMotionListener
{
    final ProgressWindow dialog; // back link to the ProgressWindow class

    // constructor
    WindowDragListener(ProgressWindow dialog)
    {
        this.dialog = dialog;
    }

    // user drag the title bar
    public void dragMouseMoved(DragSourceDragEvent e)
    {
        Point mousePos = e.getLocation();
        if (mousePos == null)         // no location?
        {
            return;              // then ignore it
        }

        Point loc = dialog.getLocationOnScreen();
        loc.translate(mousePos.x - ProgressWindow.getDragOrigin(dialog).x,
                      mousePos.y - ProgressWindow.getDragOrigin(dialog).y);

        // set new window location
        dialog.setLocation(loc);

        // update drag origin
        ProgressWindow.setDragOrigin(dialog, mousePos);
    }
}
