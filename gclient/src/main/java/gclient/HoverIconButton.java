/*
 * An icon-only Swing component that draws its image and tints it with a translucent overlay while
 * it is hovered, enabled, and either pressed or attached to a LinkPanel controller. Instances come
 * from a static pool through obtain and go back through recycle, which clears per-use state. While
 * a controller is attached it decides enablement and receives hide and visibility calls from
 * activate and setActive. Hover state is recomputed from the real pointer position, and getImage
 * returns a translucent snapshot painted without the tint.
 */
package gclient;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

@SuppressWarnings("all")
public class HoverIconButton extends JComponent
    implements
        TipProvider,
        LinkItem,
        Clickable,
        Themed,
        Hoverable,
        Pressable,
        CaptureView
{
    /**
     * Shared pool of recycled buttons: obtain pops from it and recycle pushes onto it.
     */
    private static Stack pool = new Stack();

    private static Color defaultForeground;

    /**
     * Alpha of the hover tint, read once in the static initializer.
     */
    private static int overlayAlpha;

    /**
     * Static, so all buttons share it: each setForeground call rebuilds it from that colour's RGB
     * and overlayAlpha, and the latest call sets the tint for every instance.
     */
    private static Color overlayColor;

    /**
     * Reuses a pooled button when one exists and points it at the new owner. When
     * TipSource.singleMatch is set, the popped button is set aside and a new one is built, just as
     * happens with an empty pool.
     */
    public static HoverIconButton obtain(TipSource owner)
    {
        HoverIconButton b = null;
        if (pool.size() > 0)
        {
            b = (HoverIconButton) pool.pop();
            b.owner = owner;

            if (!TipSource.singleMatch)
                return b;
        }

        b = new HoverIconButton(owner);

        return b;
    }

    /**
     * Puts the button back into its constructed state (disabled, visible, default foreground, no
     * icon, font or controller) before pooling it; the controller is dropped without being
     * notified.
     */
    public void recycle()
    {
        pressed = false;
        hovered = false;
        icon = null;
        selected = false;
        armed = false;
        pressedState = false;

        setEnabled(false);
        setVisible(true);
        setForeground(defaultForeground);
        setFont(null);

        controller = null;
        overlayShown = false;

        pool.push(this);
    }

    /**
     * When the controller changes, release is called on the previous one first. Attaching the
     * current one again does nothing, so the overlay flag is not reset in that case.
     */
    public void attach(LinkPanel controller)
    {
        if (this.controller == controller)
            return;

        if (this.controller != null)
			this.controller.release();

        this.controller = controller;
        overlayShown = false;
        repaint();
    }

    /**
     * Ignores any controller other than the current one, so an outdated detach cannot drop a newer
     * attachment.
     */
    public void detach(LinkPanel controller)
    {
        if (this.controller != controller)
            return;

        this.controller = null;
        overlayShown = false;
        repaint();
    }

    /**
     * Sets the overlay flag once and re-reads the pointer so hovered matches where the mouse
     * really is; further calls do nothing until reset.
     */
    public void highlight()
    {
        if (overlayShown)
            return;

        overlayShown = true;
        updateHover();
    }

    public void reset()
    {
        if (!overlayShown)
            return;

        overlayShown = false;
        repaint();
    }

    public boolean isOverlayShown()
    {
        return overlayShown;
    }

    public TipSource getNode()
    {
        return owner;
    }

    public Component getComponent()
    {
        return this;
    }

    public BufferedImage getImage()
    {
        return paintSnapshot(this);
    }

    public void refresh()
    {
        armed = true;
    }

    public void dispose()
    {
        armed = true;
    }

    /**
     * Sets pressedState, which isPressed and isPressedOf read and which is separate from the
     * paint-related pressed flag, then asks the controller to hide the button.
     */
    public void activate()
    {
        pressedState = true;
        if (controller != null)
            controller.hide(this);
    }

    /**
     * Clears pressedState and hover, then passes the argument to the controller as this item's
     * visibility.
     */
    public void setActive(boolean actArmed)
    {
        pressedState = false;
        hovered = false;

        if (controller != null)
            controller.setItemVisible(this, actArmed);
    }

    public boolean isPressed()
    {
        return pressedState;
    }

    private TipSource owner;

    private boolean pressed = false;
    private boolean hovered = false;

    private HoverIconButton(TipSource owner)
    {
        this.owner = owner;

        setBorder(BorderFactory.createEmptyBorder());
        setOpaque(false);
        setEnabled(false);

        setForeground(defaultForeground);

        addMouseListener(mouseHandler);
    }

    public TipSource getTarget()
    {
        return owner;
    }

    public void setHovered(boolean hovered)
    {
        this.hovered = hovered;
        repaint();
    }

    /**
     * Converts the screen pointer position into the panel manager's coordinates and counts the
     * button as hovered only if it is the deepest component at that point. Without pointer
     * information, hovered keeps its value.
     */
    private void updateHover()
    {
        PointerInfo pointer = MouseInfo.getPointerInfo();
        if (pointer == null)
			return;
        Point p = pointer.getLocation();

        SwingUtilities.convertPointFromScreen(p, AppContext.getPanelManager());
        setHovered(
            SwingUtilities.getDeepestComponentAt(
                AppContext.getPanelManager(), p.x, p.y)
            == this);
    }

    /**
     * The tint needs either a mouse press through setPressed or an attached controller.
     */
    private boolean isHighlighted()
    {
        return pressed || controller != null;
    }

    public void setPressed(boolean pressed)
    {
        if (this.pressed == pressed)
            return;

        this.pressed = pressed;
        updateHover();
    }

    /**
     * Rechecks hover after the change, and setHovered repaints so the tint follows at once.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        updateHover();
    }

    public boolean isDraggable()
    {
        return isEnabled();
    }

    /**
     * While a controller is attached, its allowsInput decides; the component's own flag applies
     * only without one, and isDraggable follows the same rule.
     */
    public boolean isEnabled()
    {
        if (controller != null)
            return controller.allowsInput(this);

        return super.isEnabled();
    }

    public void setIcon(ImageIcon icon)
    {
        this.icon = icon;
        repaint();
    }

    public void onIconChanged(ImageIcon icon)
    {
    }

    private Image getIconImage()
    {
        if (icon == null)
            return null;

        return icon.getImage();
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * On a real change the parent is invalidated, validated and repainted so its layout reflects
     * the new state; without a parent only the flag changes.
     */
    public void setSelected(boolean selected)
    {
        if (this.selected == selected)
            return;

        this.selected = selected;

        Container parent = getParent();

        if(parent != null)
        {
            parent.invalidate();
            parent.validate();
            parent.repaint();
        }
    }

    private boolean selected = false;
    private boolean armed = false;
    private boolean pressedState = false;

    public boolean isActive()
    {
        return false;
    }

    public boolean isVisible2()
    {
        return true;
    }

    public void nodeChanged()
    {
    }

    private ImageIcon icon = null;

    private LinkPanel controller = null;

    private boolean overlayShown = false;

    /**
     * Sized to the icon image's pixel size, or 0 by 0 without an icon; minimum and maximum return
     * the same size, so layouts do not stretch it.
     */
    public Dimension getPreferredSize()
    {
        if (icon != null)
        {
            Image image = icon.getImage();

            return new Dimension(
                image.getWidth(null), image.getHeight(null));
        }

        return new Dimension(0, 0);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    public boolean isFocusable()
    {
        return false;
    }

    /**
     * The argument must be non-null, since its RGB is read to rebuild the shared overlay colour.
     */
    public void setForeground(Color foreground)
    {
        super.setForeground(foreground);

        overlayColor = new Color(
            foreground.getRed(),
            foreground.getGreen(),
            foreground.getBlue(),
            overlayAlpha);
    }

    protected void paintComponent(Graphics g)
    {
        Image image = getIconImage();

        if (image == null)
        {
            return;
        }

        // Copies the icon into a fresh ABGR buffer on every paint so the tint is composed onto the
        // icon alone.
        BufferedImage newImage =
            new BufferedImage(
                image.getWidth(null),
                image.getHeight(null),
                BufferedImage.TYPE_4BYTE_ABGR);

        Graphics2D g2 = newImage.createGraphics();
        g2.drawImage(image, 0, 0, null);

        // Draw darker overlay if is pressed or armed and hovered.
        if (isHighlighted() && isEnabled() && hovered)
        {
            // SRC_ATOP keeps the buffer's own alpha, so the overlay colours the icon's opaque
            // pixels and leaves transparent ones clear.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP));
            g2.setColor(overlayColor);
            g2.fillRect(
                0, 0,
                image.getWidth(null),
                image.getHeight(null));
        }
        g2.dispose();

        g.drawImage(newImage, 0, 0, this);
    }

    /**
     * Paints the button into an ARGB buffer of its current size through an SRC composite at 0.8
     * alpha, giving a translucent copy. The button needs a non-zero size for the buffer to be
     * created. hovered is cleared during the paint and then restored, so the snapshot never shows
     * the tint.
     */
    private static BufferedImage paintSnapshot(
        HoverIconButton target)
    {
        BufferedImage source = new BufferedImage(
            target.getWidth(), target.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = source.createGraphics();

        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, .8f));

        boolean wasHovered = target.hovered;
        target.hovered = false;
        target.paint(g);
        target.hovered = wasHovered;

        g.dispose();

        return source;
    }

    private MouseListener mouseHandler =
        new HoverMouseForwarder(this);

    /**
     * Package-level accessors to private state; setHoveredOf sets the flag without repainting and
     * returns the new value.
     */
    static LinkPanel getController(HoverIconButton icon)
    {
        return icon.controller;
    }

    static boolean setHoveredOf(HoverIconButton icon, boolean h)
    {
        return icon.hovered = h;
    }

    static boolean isPressedOf(HoverIconButton icon)
    {
        return icon.pressedState;
    }

    /**
     * Runs once when the class loads, before any button exists. It builds two lookup keys by
     * XORing each character with a mask that cycles through five values by position, then reads
     * the default foreground and the overlay alpha from AppContext and builds the first overlay
     * colour from them.
     */
    static
    {
        char[] colorKey = "".toCharArray();
        for (int i = 0; i < colorKey.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 3;
                    break;
                default:
                    mask = 45;
                    break;
            }
            colorKey[i] = (char) (colorKey[i] ^ mask);
        }
        defaultForeground = AppContext.getColorValue(new String(colorKey).intern());

        char[] alphaKey = "".toCharArray();
        for (int i = 0; i < alphaKey.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 3;
                    break;
                default:
                    mask = 45;
                    break;
            }
            alphaKey[i] = (char) (alphaKey[i] ^ mask);
        }
        overlayAlpha = AppContext.getIntValue(new String(alphaKey).intern());
        overlayColor = new Color(
                defaultForeground.getRed(),
                defaultForeground.getGreen(),
                defaultForeground.getBlue(),
                overlayAlpha);
    }
}
