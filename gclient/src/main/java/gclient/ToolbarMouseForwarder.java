/*
 * Forwards the pointer's events on a Toolbar to that tool bar's active handler, converted to the
 * coordinates of the tool bar's parent, and keeps the shared hovered tool bar in step: entering
 * marks the host, leaving clears that mark. Any event that arrives while no handler is set goes
 * nowhere.
 */
package gclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

@SuppressWarnings("all")
class ToolbarMouseForwarder extends MouseAdapter
{
    final Toolbar host;

    ToolbarMouseForwarder(Toolbar host)
    {
        this.host = host;
    }

    public void mouseEntered(MouseEvent e)
    {
        // The handler sees the entry before the host is marked as hovered and repainted.
        if (Toolbar.getActiveHandler(host) != null)
            Toolbar.getActiveHandler(host).mouseEntered(Toolbar.translateEvent(host, e));

        Toolbar.markHovered(host);
        host.repaint();
    }

    public void mouseExited(MouseEvent e)
    {
        // Clears the mark only if the host holds it, so a tool bar entered since keeps its mark.
        Toolbar.clearHovered(host);

        if (Toolbar.getHoveredToolbar() == host)
            return;

        if (Toolbar.getActiveHandler(host) != null)
            Toolbar.getActiveHandler(host).mouseExited(Toolbar.translateEvent(host, e));

        host.repaint();
    }

    public void mouseClicked(MouseEvent e)
    {
        if (Toolbar.getActiveHandler(host) != null)
            Toolbar.getActiveHandler(host).mouseClicked(Toolbar.translateEvent(host, e));
    }

    public void mousePressed(MouseEvent e)
    {
        if (Toolbar.getActiveHandler(host) != null)
            Toolbar.getActiveHandler(host).mousePressed(Toolbar.translateEvent(host, e));
    }

    public void mouseReleased(MouseEvent e)
    {
        if (Toolbar.getActiveHandler(host) != null)
            Toolbar.getActiveHandler(host).mouseReleased(Toolbar.translateEvent(host, e));
    }
}
