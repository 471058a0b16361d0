/*
 * On each click, stores 2 in the owner's savedValue when its checkbox is selected or 1 when it is
 * not, then hands the owner to DragHandler.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeToggleListener implements ActionListener {
    final CheckBoxOption owner;

    ModeToggleListener(CheckBoxOption owner) { this.owner = owner; }

    public void actionPerformed(ActionEvent event) {
        this.owner.savedValue = this.owner.checkBox.isSelected() ? 2 : 1;
        DragHandler.getInstance().handle(this.owner);
    }
}
