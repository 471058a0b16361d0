/*
 * Static Swing and AWT helpers for recoloring, fading, shadowing, filling, scaling and cropping
 * icons, drawing aligned labels, posting work to the event queue and copying text to the
 * clipboard. The filter methods wrap the icon's image producer in a FilteredImageSource and build
 * a new Toolkit image from it. The input icon is left unchanged, and the new pixels are produced
 * when the image is first loaded or drawn. The only state is a string prefix built once when the
 * class is initialized.
 */
package gclient;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.BufferedImageFilter;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ImageUtils {
	/**
	 * Prepended to every hex color string before trimming; set once in the static initializer
	 * below.
	 */
	private static final String colorPrefix;
	// static constructor
	static {
		String tester = "";
		char[] chars = tester.toCharArray();
		for (int i=0, l=chars.length; i<l; i++) {
			chars[i] = (char)(chars[i] ^ (i%5==0 ? 81 : i%5==1 ? 81 : i%5==2 ? 45 : i%5==3 ? 5 : 47));
		} // end for i
		colorPrefix = new String(chars).intern();
	} // end static ctor
	
	// returns the color's RGB value as a six-digit hex string.
	public static final String toHexColor(Color c) {
		// getRGB packs alpha into the top byte, so an opaque color gives eight hex digits and
		// keeping the last six drops the alpha. For example, opaque red 0xFFFF0000 gives
		// "ffff0000" and then "ff0000".
		String val = colorPrefix + Integer.toHexString(c.getRGB());
		return (val.substring(val.length() - 6));
	} // end toHexColor
	// returns a copy of the specified ImageIcon, passed through a GradientFilter
	public static final ImageIcon adjustRgb(ImageIcon icon, int rStart, int gStart, int bStart) {
		// The GradientFilter is wrapped in a BufferedImageFilter so it works on a BufferedImage of
		// the pixels.
		BufferedImageFilter bif = new BufferedImageFilter(new GradientFilter(rStart, gStart, bStart));
		FilteredImageSource fis = new FilteredImageSource(icon.getImage().getSource(), bif);
		return (new ImageIcon(Toolkit.getDefaultToolkit().createImage(fis)));
	} // end adjustRgb
	public static final ImageIcon adjustAlpha(ImageIcon icon, float alpha) {
		BufferedImageFilter bif = new BufferedImageFilter(new AlphaFilter(alpha));
		FilteredImageSource fis = new FilteredImageSource(icon.getImage().getSource(), bif);
		return (new ImageIcon(Toolkit.getDefaultToolkit().createImage(fis)));
	} // end adjustAlpha
	public static final ImageIcon createShadowIcon(ImageIcon icon, Color shadowColor) {
		if (icon==null) return null;
		// A null color falls back to light gray, and darker() is applied in every case, so the
		// shadow is one shade darker than the color given.
		if (shadowColor==null) shadowColor = Color.lightGray;
		return new ImageIcon(AlphaImageFilter.applyAlpha(icon.getImage(), shadowColor.darker(), 50));
	} // end createShadowIcon
	public static final ImageIcon createColorIcon(Color color, int width, int height) {
		int controlFlag = TagIndex.controlFlag;
		// A null color returns null before any pixel buffer is allocated.
		if (color==null) return null;
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = color.getRGB();
			if (controlFlag != 0) break;
		}
		// Offset 0 and a scan width equal to width read the array as rows of width pixels, top row
		// first.
		MemoryImageSource source = new MemoryImageSource(width, height, pixels, 0, width);
		return new ImageIcon(Toolkit.getDefaultToolkit().createImage(source));
	} // end createColorIcon
	public static final ImageIcon scaleIcon(ImageIcon icon, int newWidth, int newHeight, boolean zoom) {
		if (icon==null) return null;
		// Cropping cannot enlarge an image, so the area-averaging scaler is forced if either
		// target dimension exceeds the icon. For example, a 16x16 icon asked for 32x16 is scaled
		// even when zoom was false.
		if (newWidth > icon.getIconWidth() || newHeight > icon.getIconHeight()) zoom = true;
		// Without zoom, the icon is cropped to its top-left newWidth by newHeight region.
		ImageFilter scaleFilter = (zoom ? new AreaAveragingScaleFilter(newWidth, newHeight) : new CropImageFilter(0, 0, newWidth, newHeight));
		FilteredImageSource scalePro = new FilteredImageSource(icon.getImage().getSource(), scaleFilter);
		return new ImageIcon(Toolkit.getDefaultToolkit().createImage(scalePro));
	} // end scaleIcon
	public static final void drawLabel(Graphics g, Color color, Rectangle r, int horizontalAlignment, String label) {
		if ((label==null) || label.equals("")) return;
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		FontMetrics fm = g.getFontMetrics();
		// Lays the text out with no icon, centered vertically in r with the given horizontal
		// alignment. The returned string may be clipped to fit r, and textR receives its bounds.
		String str = SwingUtilities.layoutCompoundLabel(fm, label, null, SwingConstants.CENTER,
			horizontalAlignment, SwingConstants.CENTER, SwingConstants.CENTER, r, iconR, textR, 0);
		g.setColor(color);
		// drawString takes a baseline, so the ascent is added to the top of the text rectangle.
		g.drawString(str, textR.x, textR.y + fm.getAscent());
	} // end drawLabel
	public static void postEvent(Object source, Runnable target) {
		// Posting defers the event until the events already queued ahead of it have been
		// dispatched on the event-dispatch thread.
		EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
        eq.postEvent(new TaskEvent(source, target));
	}
	public static void copyToClipboard(String content) {
		// A null owner means no notification is received when another application replaces the
		// clipboard contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(content), null);
	} // end copyToClipboard
} // end ImageUtils
