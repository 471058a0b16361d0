/*
 * Closes the given splash dialog by disposing it when its button fires.
 */
package rallarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener
{
    final SplashDialog dialog;

    ButtonActionListener(SplashDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
