package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutActionListener2
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        if(EditorTextField.getLastFocused().getSelectedText() == null)
            return;

        EditorTextField.getLastFocused().cut();
    }
}
