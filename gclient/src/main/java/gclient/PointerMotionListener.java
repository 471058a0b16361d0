/*
 * Passes every mouse-moved event, unchanged, to ToolTipManager.dispatchEntered along with its
 * owning manager.
 */
package gclient;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class PointerMotionListener extends MouseMotionAdapter {
    final ToolTipManager owner;

    PointerMotionListener(ToolTipManager owner) { this.owner = owner; }

    @Override
    public void mouseMoved(MouseEvent event) {
        ToolTipManager.dispatchEntered(this.owner, event);
    }
}
