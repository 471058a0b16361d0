package rallarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowActionListener implements ActionListener
{
    final ProgressWindow window;

    ShowActionListener(ProgressWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        ProgressWindow.markCancelled(window, true);
    }
}
