/*
 * Marks the given progress window cancelled when its button fires, which also disposes it.
 */
package rallarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
    final ProgressWindow window;

    CancelActionListener(ProgressWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        ProgressWindow.markCancelled(window, true);
    }
}
