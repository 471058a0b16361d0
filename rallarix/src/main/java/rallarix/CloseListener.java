/*
 * Action listener that disposes the ProgressWindow passed to its constructor each time an action
 * fires on the component it is registered with.
 */
package rallarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener
{
    final ProgressWindow dialog;

    CloseListener(ProgressWindow dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
