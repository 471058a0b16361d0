/*
 * Cuts the selection of the field EditorTextField last recorded as focused.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutSelectionListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        // With no selection there is nothing to cut.
        if(EditorTextField.getLastFocused().getSelectedText() == null)
            return;

        EditorTextField.getLastFocused().cut();
    }
}
