/*
 * A hidden, non-opaque panel shows one label inside a TabBorder, which draws the bubble in
 * background, foreground and shadow colors. Each color comes from an explicit argument, else the
 * UIManager default under its key, else a built-in fallback of pale yellow, black or translucent
 * black. reset restores all three defaults. showAt only moves the border's tab to a point and
 * repaints; it does not change visibility.
 */
package gclient;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

class TipComponent extends JPanel implements OverlayBubble {
	// state
	private JLabel label = new JLabel();
	/**
	 * padding, radius and thickness size the TabBorder built below.
	 */
	private final int originX=0, padding=4, radius=15, thickness=3;
	/**
	 * The shadow fallback is black at alpha 100 of 255, so it is partly transparent.
	 */
	private final Color defaultBackground=new Color(255,255,225),
		defaultForeground=Color.black,
		defaultShadow=new Color(0,0,0,100);
	private Color backgroundColor, foregroundColor, shadowColor;

	//implementation components
	private TabBorder border=new TabBorder(padding, radius, thickness); 
	final ToolTipManager owner;

	// constants
	private static final String colorKeys[]={"".intern(),"".intern(),"".intern()};
	
	// constructors
	TipComponent(final ToolTipManager owner) {
		super();
		this.owner=owner;
		// reset runs before setBorder, so the border already holds its colors when installed.
		reset();		
		setBorder(border);
		setOpaque(false);
		this.setVisible(false);
		label.setBorder(new javax.swing.border.EmptyBorder(0,0,0,0));
		this.add(label);
	}		
	
	// accessors
	public void setLabelText(final String s){
		label.setText(s);
	}

	// methods
	public void showAt(Point p) {
		border.setTabLocation(p);
		revalidate();
		repaint();	
	}
	public void reset() {
		applyColors(null, null, null);
	}
	/**
	 * Each null argument is resolved on its own, so one color can be overridden while the rest
	 * keep their defaults; background uses key 0, foreground key 1 and shadow key 2.
	 */
	public void applyColors(Color foreground, Color background, Color shadow) {	
		UIDefaults defs = UIManager.getDefaults();
		if(foreground == null) {
			Color c = defs.getColor(colorKeys[1]);
			if(c!=null)
				foregroundColor = c;
			else 
				foregroundColor = defaultForeground;
		}
		else foregroundColor = foreground;
		if(background == null) {
			Color c = defs.getColor(colorKeys[0]);
			if(c!=null)
				backgroundColor = c;
			else 
				backgroundColor = defaultBackground;
		}
		else backgroundColor = background;
		if(shadow == null) {
			Color c = defs.getColor(colorKeys[2]);
			if(c!=null)
				shadowColor = c;
			else 
				shadowColor = defaultShadow;
		}
		else shadowColor = shadow;
		// The border takes background, foreground, shadow in that order, unlike this method's
		// foreground-first parameters.
		border.setColors(backgroundColor, foregroundColor, shadowColor);
	}
}
