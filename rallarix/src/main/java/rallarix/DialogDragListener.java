package rallarix;

import java.awt.Point;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;

class DialogDragListener implements DragSourceMotionListener
{
    final SplashDialog dialog;      // back link to the SplashDialog class

    // constructor
    DialogDragListener(SplashDialog dialog)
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
        loc.translate(mousePos.x - SplashDialog.getDragOrigin(dialog).x,
                      mousePos.y - SplashDialog.getDragOrigin(dialog).y);

        // set new window location
        dialog.setLocation(loc);

        // update drag origin
        SplashDialog.setDragOrigin(dialog, mousePos);
    }
}
