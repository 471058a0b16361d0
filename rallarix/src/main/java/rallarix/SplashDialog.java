/*
 * Undecorated splash dialog held as one shared instance: open creates it on first use and sets its
 * status line, display shows it, conceal disposes it, and checkVisible throws FatalException once
 * it is hidden or gone. Its image, labels and button are placed by BoundsLayout, with fonts,
 * bounds and colours from LauncherResources. Dragging goes through a shared DragSource: the motion
 * listener is attached only between display and conceal, and the static drag-origin accessors let
 * DialogDragListener move the window by each mouse delta.
 */
package rallarix;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SplashDialog extends JDialog
{
    /**
     * By use: strings[0] is the image resource path, and strings[1] is the constraint for adding
     * the panel to the content pane.
     */
    private final static String strings[] = {
        decode(""), decode("")
    };

    /**
     * These statics are read when the class is initialised, so LauncherResources must return these
     * values before SplashDialog is first used.
     */
    private static final int dragHeight = LauncherResources.getInt
            (LauncherResources.splashDragHeight);
    private static final Rectangle closeBounds = LauncherResources.getRectangle
            (LauncherResources.closeIconBounds);
    private static final Rectangle statusBounds = LauncherResources.getRectangle
            (LauncherResources.titleBarBounds);
    private static final Rectangle versionBounds = LauncherResources.getRectangle
            (LauncherResources.leftPanelBounds);
    private static final Rectangle buttonBounds = LauncherResources.getRectangle
            (LauncherResources.footerBounds);
    private static final Font labelFont = LauncherResources.getFont
            (LauncherResources.titleFont);
    private static final Color background = LauncherResources.getColor
            (LauncherResources.accentColor);

    private JButton closeButton = new JButton(LauncherResources.getString
        (LauncherResources.buttonText));
    private JLabel titleLabel = new JLabel();
    private JLabel messageLabel = new JLabel();

    /**
     * Set only by open; after conceal disposes the dialog, this still points to it, and the next
     * open reuses the same object.
     */
    private static SplashDialog instance = null;
    /**
     * Screen point of the last mouse position seen during a drag.
     */
    private Point dragOrigin;

    /**
     * Shared by all instances, so the motion listener must be removed in conceal to stop moves
     * reaching a hidden dialog.
     */
    private static DragSource dragSource = new DragSource();
    private static DragGestureListener dragGestureListener =
        new DragGestureHandler();
    private DragSourceMotionListener motionListener = new DialogDragListener(
        this);
    private static MouseListener mouseListener = new MouseHandler();

    // XOR decoding of the embedded strings
    private static String decode(String encoded)
    {
        char chars[] = encoded.toCharArray();
        // Same cycling XOR as in the other classes, with its own five keys chosen by index mod 5.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SplashDialog open(String status)
    {
        if (instance == null)
        {
            instance = new SplashDialog();
        }

        instance.setStatus(status);

        return instance;
    }

    // drag origin in screen coordinates
    private void offsetLocation(Point offset)
    {
        // The window's screen position plus the offset, e.g. a window at (100,50) with offset
        // (10,5) gives (110,55).
        dragOrigin = getLocationOnScreen();
        dragOrigin.translate(offset.x, offset.y);
    }

    private SplashDialog()
    {
        setUndecorated(true);
        setBackground(background);

        JPanel cp = new JPanel(new BoundsLayout(), true);
        cp.setBackground(background);

        final JLabel l = new JLabel(new ImageIcon(SplashDialog.class.getResource
                (strings[0])));
        cp.add(l, null);
        titleLabel.setForeground(Color.white);
        titleLabel.setFont(labelFont);
        // Index 0 puts the label in front of the image, because components added earlier in the
        // list paint on top.
        cp.add(titleLabel, statusBounds, 0);
        messageLabel.setForeground(Color.white);
        messageLabel.setFont(labelFont);
        cp.add(messageLabel, versionBounds, 0);
        closeButton.setFont(labelFont);
        closeButton.setVisible(true);

        closeButton.addActionListener(new ButtonActionListener(this));
        closeButton.setFocusPainted(false);
        cp.add(closeButton, buttonBounds, 0);

        getContentPane().add(cp, strings[1]);

        // pack runs first, so that the preferred sizes used for centring are known.
        pack();
        final Dimension windowSize = Toolkit.getDefaultToolkit().
                                     getScreenSize();
        final Dimension labelSize = l.getPreferredSize();
        // Centres the image on the screen, e.g. a 1920x1080 screen and a 400x300 image give
        // (760,390).
        setLocation(windowSize.width / 2 - labelSize.width / 2,
                    windowSize.height / 2 - labelSize.height / 2);

        setVisible(false);

        // deliver window events to processWindowEvent
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        addMouseListener(mouseListener);

        // The gesture recognizer is created once for each dialog, while the recognizer listener is
        // shared.
        dragSource.createDefaultDragGestureRecognizer(this,
            DnDConstants.ACTION_MOVE, dragGestureListener);
    }

    public void setMessage(String status)
    {
        messageLabel.setText(status);
    }

    private void setStatus(String status)
    {
        // The status text is shown after a fixed prefix from the resources.
        titleLabel.setText(LauncherResources.getString
            (LauncherResources.statusPrefix) + status);
    }

    public void display()
    {
        // Paired with the removal in conceal; moves are only tracked while the dialog is shown.
        dragSource.addDragSourceMotionListener(motionListener);

        pack();

        setVisible(true);
    }

    public void conceal()
    {
        dragSource.removeDragSourceMotionListener(motionListener);

        setVisible(false);

        dispose();
    }

    public void checkVisible() throws FatalException
    {
        // True after a window close request disposes the dialog, or after conceal.
        if (!isDisplayable() || !isVisible())
        {
            throw new FatalException();
        }
    }

    protected void processWindowEvent(WindowEvent e)
    {
        // Events other than WINDOW_CLOSING never reach super, so the default window handling is
        // skipped for them.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            super.processWindowEvent(e);

            dispose();            // hide this dialog
        }
    }

    static SplashDialog getInstance()
    {
        return instance;
    }

    static int getDragHeight()
    {
        return dragHeight;
    }

    /**
     * Drag start point: the window position plus the mouse offset within it.
     */
    static void beginDrag(SplashDialog dialog, Point offset)
    {
        dialog.offsetLocation(offset);
    }

    static Point getDragOrigin(SplashDialog dialog)
    {
        return dialog.dragOrigin;
    }

    static Point setDragOrigin(SplashDialog dialog, Point origin)
    {
        return dialog.dragOrigin = origin;
    }

    static Rectangle getCloseBounds()
    {
        return closeBounds;
    }
}
