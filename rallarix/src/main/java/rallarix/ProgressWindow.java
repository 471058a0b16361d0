/*
 * Shows download progress in an undecorated dialog centred on the screen, with labels, a bar and
 * three buttons placed at fixed rectangles read from LauncherResources. The latest window made by
 * create is held statically, so the drag listener acts only on it; a press in its top strip starts
 * a drag, whose motion listener is attached in showWindow and removed in dispose. Callers create
 * it with a version line and a total, then call setStatus and setProgress; getExitCode waits until
 * the window is disposed and reports whether the user cancelled.
 */
package rallarix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

// the download progress window: undecorated, dragged by its top area
public class ProgressWindow extends JDialog
{
    /**
     * Height in pixels of the top strip where a drag may start.
     */
    private static final int dragHeight = LauncherResources.getInt
            (LauncherResources.progressDragHeight);
    private static final Color background = LauncherResources.getColor
            (LauncherResources.highlightColor);

    private JLabel captionLabel = new JLabel(LauncherResources.getString
        (LauncherResources.progressCaption));
    private JLabel versionLabel = new JLabel();
    private JLabel statusLabel = new JLabel(LauncherResources.getString
        (LauncherResources.progressStart));
    private JProgressBar progressBar = new JProgressBar();
    private JButton closeButton = new JButton(LauncherResources.getString
        (LauncherResources.progressClose));
    private JButton okButton = new JButton(LauncherResources.getString
        (LauncherResources.progressOk));
    private JButton cancelButton = new JButton(LauncherResources.getString
        (LauncherResources.progressCancel));

    /**
     * Last window made by create; drag gestures on any other window are ignored.
     */
    private static ProgressWindow instance = null;
    private Point dragOrigin;
    /**
     * Set only through markCancelled; getExitCode turns it into 0, and otherwise returns 1.
     */
    private boolean cancelled = false;

    /**
     * One drag source and gesture listener are shared by every instance; each window adds only its
     * own motion listener to the source.
     */
    private static DragSource dragSource = new DragSource();
    private static DragStartListener dragGestureListener =
        new DragStartListener();
    private DragSourceMotionListener motionListener = new WindowDragListener(
        this);

    public static ProgressWindow create(String line, int total)
    {
        instance = new ProgressWindow(line, total);
        return instance;
    }

    private ProgressWindow(String line, int total)
    {
        setUndecorated(true);
        setTitle(LauncherResources.getString(LauncherResources.progressTitle));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel cp = new JPanel(null, true);
        cp.setBackground(background);
        cp.setBorder(BorderFactory.createLineBorder(LauncherResources.getColor
            (LauncherResources.shadowColor)));

        captionLabel.setFont(LauncherResources.getFont(LauncherResources.boldFont));
        versionLabel.setText(LauncherResources.getString
            (LauncherResources.progressVersion) + line);
        versionLabel.setFont(LauncherResources.getFont(LauncherResources.smallFont));
        statusLabel.setFont(LauncherResources.getFont(LauncherResources.boldFont));
        progressBar.setMaximum(total);
        progressBar.setStringPainted(true);
        progressBar.setFont(LauncherResources.getFont(LauncherResources.bodyFont));
        progressBar.setForeground(LauncherResources.getColor
            (LauncherResources.shadowColor));
        closeButton.addActionListener(new CloseListener(this));
        okButton.addActionListener(new CloseListener(this));
        okButton.setEnabled(false);        // nothing to confirm while downloading
        cancelButton.addActionListener(new CancelActionListener(this));

        place(cp, captionLabel, LauncherResources.captionBounds);
        place(cp, versionLabel, LauncherResources.subtitleBounds);
        place(cp, statusLabel, LauncherResources.headerBounds);
        place(cp, progressBar, LauncherResources.contentBounds);
        place(cp, closeButton, LauncherResources.closeButtonBounds);
        place(cp, okButton, LauncherResources.okButtonBounds);
        place(cp, cancelButton, LauncherResources.cancelButtonBounds);

        // the window holds all its parts, with a small margin right and below
        Rectangle all = new Rectangle();
        // Union of the parts' bounds, anchored at 0,0 by the empty starting rectangle: parts
        // reaching x 300 and y 120 give 300 by 120, so the preferred size is 305 by 126.
        for (int i = 0; i < cp.getComponentCount(); i++)
        {
            all.add(cp.getComponent(i).getBounds());
        }
        cp.setPreferredSize(new Dimension(all.width + 5, all.height + 6));
        getContentPane().add(cp);
        pack();

        // Centres on the screen size: a 305 by 126 window on 1920 by 1080 goes to 807,477.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (screen.width - getWidth()) / 2,
                    (screen.height - getHeight()) / 2);

        dragSource.createDefaultDragGestureRecognizer(this,
            DnDConstants.ACTION_MOVE, dragGestureListener);
    }

    /**
     * Labels get white text; other parts get the body font, and buttons lose the focus ring; the
     * bounds come from the rectangle named by key.
     */
    private static void place(JPanel panel, JComponent c, RectangleKey key)
    {
        if (c instanceof JLabel)
        {
            c.setForeground(Color.white);
        }
        else
        {
            c.setFont(LauncherResources.getFont(LauncherResources.bodyFont));
            if (c instanceof JButton)
            {
                ( (JButton) c).setFocusPainted(false);
            }
        }
        c.setBounds(LauncherResources.getRectangle(key));
        panel.add(c);
    }

    public void showWindow()
    {
        // The motion listener is attached only while the window is shown.
        dragSource.addDragSourceMotionListener(motionListener);
        setVisible(true);
        toFront();
    }

    public void setStatus(String status)
    {
        statusLabel.setText(status);
    }

    public void setProgress(int value)
    {
        progressBar.setValue(value);
    }

    // gives up: the download loop stops as the window is gone
    public void cancel()
    {
        markCancelled(this, true);
    }

    public void dismiss()
    {
        dispose();
    }

    // however the window goes, the shared drag source stops moving it
    public void dispose()
    {
        dragSource.removeDragSourceMotionListener(motionListener);
        super.dispose();
    }

    // after a failed download: the user goes on (OK or close, 1) or quits (cancel, 0)
    public int getExitCode()
    {
        // Only a window still shown switches to the failure message and enables OK; one already
        // closed skips to the result.
        if (isDisplayable())
        {
            statusLabel.setForeground(LauncherResources.getColor
                (LauncherResources.errorColor));
            statusLabel.setText(LauncherResources.getString
                (LauncherResources.progressFailed));
            okButton.setEnabled(true);
        }
        // Polls every 100 ms until close, OK or cancel disposes the window, so it must run off the
        // event thread; an interrupt ends the wait early.
        while (isDisplayable())
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                break;
            }
        }
        return cancelled ? 0 : 1;
    }

    // drag origin in screen coordinates
    private void offsetLocation(Point offset)
    {
        // A window at 300,200 pressed at 40,10 gives the origin 340,210.
        dragOrigin = getLocationOnScreen();
        dragOrigin.translate(offset.x, offset.y);
    }

    static ProgressWindow getInstance()
    {
        return instance;
    }

    static int getDragHeight()
    {
        return dragHeight;
    }

    static void beginDrag(ProgressWindow window, Point offset)
    {
        window.offsetLocation(offset);
    }

    static Point getDragOrigin(ProgressWindow window)
    {
        return window.dragOrigin;
    }

    static Point setDragOrigin(ProgressWindow window, Point origin)
    {
        return window.dragOrigin = origin;
    }

    /**
     * True also disposes the window, ending getExitCode's wait with 0; false only clears the flag.
     */
    static void markCancelled(ProgressWindow window, boolean value)
    {
        window.cancelled = value;
        if (value)
        {
            window.dispose();
        }
    }
}
