/*
 * A desktop manager that handles a DockedFrame differently from other internal frames. Iconifying
 * one removes it from its container and attaches its content to the DesktopRegistry. Deiconifying
 * adds it back to the layered pane and detaches the content. Every other frame gets the default
 * behaviour. After a docked frame leaves, selection moves to the first visible, non-iconified
 * frame in its former container, or the panel manager's selection is cleared.
 */
package gclient;

import java.awt.Container;
import java.beans.PropertyVetoException;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

@SuppressWarnings("all")
public class FrameIconifyManager extends DefaultDesktopManager
{
    private JLayeredPane layer;
    private DesktopRegistry frameRegistry;

    public FrameIconifyManager(JLayeredPane layer, DesktopRegistry frameRegistry)
    {
        this.layer = layer;
        this.frameRegistry = frameRegistry;
	}

    public void iconifyFrame(JInternalFrame f)
    {
        if (!(f instanceof DockedFrame))
        {
            super.iconifyFrame(f);
            return;
        }

        // The parent is read before removal, because removal clears it; a frame that has no parent
        // is left alone.
        Container parent = f.getParent();
        if (parent == null)
            return;

        JComponent docked = ((DockedFrame) f).getContent();

        parent.remove(f);
        frameRegistry.attach(docked);

        // Repaints the area the frame covered, using its last bounds.
        parent.repaint(f.getX(), f.getY(), f.getWidth(), f.getHeight());

        try {
            f.setSelected(false);
        } catch (PropertyVetoException e) {}

        selectTopFrame(parent);
    }

    /**
     * Scans children in index order, which for layered panes runs front to back, and selects and
     * raises the first visible, non-iconified internal frame. If there is none, or the parent is
     * null, the panel manager's selection is cleared. A vetoed selection is ignored.
     */
    void selectTopFrame(Container parent)
    {
        JInternalFrame topFrame = null;

        if (parent == null)
        {
			AppContext.getPanelManager().clearSelection();
			return;
        }

        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            if (parent.getComponent(i) instanceof JInternalFrame)
            {
                topFrame = (JInternalFrame) parent.getComponent(i);
                if (!topFrame.isVisible() || topFrame.isIcon())
                    topFrame = null;
                else
                    break;
            }
        }

        if (topFrame != null)
        {
            try {
                topFrame.setSelected(true);
            } catch (PropertyVetoException e) {}

            topFrame.moveToFront();
            return;
        }

        AppContext.getPanelManager().clearSelection();
    }

    public void deiconifyFrame(JInternalFrame f)
    {
        if (!(f instanceof DockedFrame))
        {
            super.deiconifyFrame(f);
            return;
        }

        JComponent c = ((DockedFrame)f).getContent();
        // Content with no parent is treated as not docked, so nothing happens.
        if (c.getParent() == null)
			return;

        layer.add(f);
        frameRegistry.detach(c);

        // An already selected frame is only raised; otherwise selection is attempted and a veto is
        // ignored.
        if (f.isSelected())
		{
			f.moveToFront();
			return;
        }

        try {
            f.setSelected(true);
        } catch (PropertyVetoException e) {}
    }
}
