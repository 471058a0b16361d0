/*
 * Flat toolbar button tied to a TipSource node. It uses a custom UI and a bevelled border, takes
 * its colors from AppContext, and keeps a disabled icon shaded from the current icon and
 * background. Changes to the text or icon clear a cached preferred size and ask the node's parent
 * to fire a change. The button never takes focus and reports itself as not active.
 */
package gclient;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Flat, non-focusable button bound to a node, with a disabled icon
 * shaded to match its background.
 */
public class ToolbarButton extends JButton implements TipProvider, ToolbarItem, Displayable {	
	private TipSource node;
	/**
	 * Color keys come from the static block at the end; class initialization finishes before any
	 * instance field initializer runs, so strings is already set.
	 */
	private Color foreground = AppContext.getColorValue(strings[0]);
	private Color background = AppContext.getColorValue(strings[1]);
	/**
	 * Current icon; it is null until applyIcon and is the source whenever setBackground rebuilds
	 * the disabled icon.
	 */
	ImageIcon icon = null;
	private boolean sizeCached = false;
	/**
	 * Cached getPreferredSize result, valid only while sizeCached is true.
	 */
	private Dimension preferredSize = new Dimension(0, 0);

	public ToolbarButton(TipSource elem) {
		super();
		this.node = elem;

		setUI(CustomButtonUI.createUI(this));
		
		setBorder(BorderFactory.createCompoundBorder(
		new BevelFrameBorder(0),
		BorderFactory.createEmptyBorder(3, 5, 3, 5)));

		setOpaque(false);
		setForeground(foreground);
		// setBackground is overridden, so this call also builds a disabled icon from icon, which
		// is still null at this point.
		setBackground(background);
		setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		addActionListener(new SelectionActionListener(this));
	}

	public void updateText(String text) {
		setText(text);
		// nodeChanged clears the cached size before the repaint, so the new text is measured on
		// the next size query.
		nodeChanged();
		repaint();
	}

	public void applyIcon(ImageIcon ic) {
		icon = ic;
		setIcon(icon);		
		// The disabled icon is shaded against the current background.
		setDisabledIcon(ImageUtils.createShadowIcon(icon, getBackground()));
		nodeChanged();
		repaint();
	}

	/**
	 * Sets the disabled icon directly; a later applyIcon or setBackground regenerates it and
	 * replaces this one.
	 */
	public void updateDisabledIcon(ImageIcon ic) {
		setDisabledIcon(ic);
		repaint();
	}

	/**
	 * Returns the Node assigned to this button.
	 */
	public TipSource getTarget() {
		return node;
	}

	/**
	 * Updates the icon tracking the background's current color
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		setDisabledIcon(ImageUtils.createShadowIcon(icon, c));
	}

	public void nodeChanged() {
        sizeCached = false;
		try {
			// Any exception, such as a missing parent node, is swallowed so a button without a
			// parent can still update.
			getTarget().getParentNode().fireChange();
		}
		catch (Exception e) { }
	}

	public boolean isVisible2() {
		return true;
	}

	public boolean isActive() {
		return false;
	}
	
    public Dimension getPreferredSize()
    {
    	// Measured once and reused until nodeChanged clears sizeCached; for example, after
    	// updateText the next call measures the new text.
    	if (!sizeCached)
    	{
    		preferredSize = super.getPreferredSize();
    		sizeCached = true;
    	}
        return preferredSize;
    }
    
    /**
     * Returning false keeps the button out of keyboard focus traversal, and clicking it does not
     * move focus to it.
     */
    public boolean isFocusable()
    {
    	return false;
    }
    
	private final static String[] strings;
	static
	{
		// Builds two keys with the same five-value XOR cycle per character; index 0 is the
		// foreground color key and index 1 the background key.
		String[] arrayOfString = new String[2];
		char[] str1 = "".toCharArray();
		int i2 = str1.length;
		// i3 switches between the end check (1) and the XOR step (0); i4 is the running index and
		// i2 the length.
		int i3 = i2 == 1 ? 0 : 1;
		int i4 = 0;
		for (;;)
		{
			if (i3 == 0)
			{
				char[] arrayOfChar1 = str1;
				int i5 = i4;
				for (;;)
				{
					arrayOfChar1[i5] =
						((char)(arrayOfChar1[i5] ^
						(i4 % 5 == 0 ? 19 :
						i4 % 5 == 1 ? 65 :
						i4 % 5 == 2 ? 34 :
						i4 % 5 == 3 ? 121 : 43)));
					i4++;
					if (i2 != 0)
						break;
					arrayOfChar1 = str1;
					i5 = i2;
				}
				i3 = 1;
				continue;
			}
			if (i2 <= i4)
				break;
			i3 = 0;
		}
		arrayOfString[0] = new String(str1).intern();
		char[] str3 = "".toCharArray();
		i2 = str3.length;
		// The counters are reset so the second string's key cycle starts again from index 0.
		i4 = 0;
		i3 = i2 == 1 ? 0 : 1;
		for (;;)
		{
			if (i3 == 0)
			{
				char[] arrayOfChar3 = str3;
				int i6 = i4;
				for (;;)
				{
					arrayOfChar3[i6] =
						((char)(arrayOfChar3[i6] ^
						(i4 % 5 == 0 ? 19 :
						i4 % 5 == 1 ? 65 :
						i4 % 5 == 2 ? 34 :
						i4 % 5 == 3 ? 121 : 43)));
					i4++;
					if (i2 != 0)
						break;
					arrayOfChar3 = str3;
					i6 = i2;
				}
				i3 = 1;
				continue;
			}
			if (i2 <= i4)
				break;
			i3 = 0;
		}
		arrayOfString[1] = new String(str3).intern();
		strings = arrayOfString;
	}
}
