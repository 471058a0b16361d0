/*
 * Relays mouse events from a hover button to its controller, when it has one. It also keeps the
 * button's hovered flag in step and repaints the button on enter and exit.
 */
package gclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverMouseForwarder extends MouseAdapter {
    final HoverIconButton owner;

    HoverMouseForwarder(HoverIconButton owner) { this.owner = owner; }

    @Override
    public void mouseEntered(MouseEvent me) {
        // Every callback checks the controller for null first, so events are simply not relayed
        // when there is none.
        if (HoverIconButton.getController(this.owner) != null) {
            HoverIconButton.getController(this.owner).mouseEntered(me);
        }
        HoverIconButton.setHoveredOf(this.owner, true);
        this.owner.repaint();
    }

    @Override
    public void mouseExited(MouseEvent me) {
        // While the button is pressed, leaving it is ignored entirely: the controller hears
        // nothing, the hovered flag is not cleared and no repaint happens.
        if (HoverIconButton.isPressedOf(this.owner)) return;
        if (HoverIconButton.getController(this.owner) != null) {
            HoverIconButton.getController(this.owner).mouseExited(me);
        }
        HoverIconButton.setHoveredOf(this.owner, false);
        this.owner.repaint();
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        if (HoverIconButton.getController(this.owner) != null) {
            HoverIconButton.getController(this.owner).mouseClicked(me);
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
        if (HoverIconButton.getController(this.owner) != null) {
            HoverIconButton.getController(this.owner).mousePressed(me);
        }
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        if (HoverIconButton.getController(this.owner) != null) {
            HoverIconButton.getController(this.owner).mouseReleased(me);
        }
    }
}
