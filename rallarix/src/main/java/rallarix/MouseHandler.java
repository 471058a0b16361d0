package rallarix;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
    // a click on the splash's close area closes the splash
    public void mouseClicked(MouseEvent e)
    {
        if (e.getComponent() == SplashDialog.getInstance()
            && SplashDialog.getCloseBounds().contains(e.getPoint()))
        {
            SplashDialog.getInstance().dispose();
        }
    }
}
