/*
 * Recolors an image: each pixel takes one fixed RGB color and keeps its own alpha, scaled by a
 * percentage clamped to 0–100, so the image's shape survives as a tinted, faded silhouette.
 */
package gclient;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

public class AlphaImageFilter extends RGBImageFilter { 
	int rgb; 
	int alpha; 

	public static Image applyAlpha(Image image, Color color, int alpha){
		AlphaImageFilter imageFilter = new AlphaImageFilter(color.getRGB(),alpha);
		FilteredImageSource imageSource = new FilteredImageSource(image.getSource(), imageFilter);
		Toolkit kit = Toolkit.getDefaultToolkit();
		return kit.createImage(imageSource);		
	}	

	public AlphaImageFilter(int color, int a){ 
		rgb = color;
		if(a>100) a=100;
		if(a<0) a=0;
		alpha = a; 
		canFilterIndexColorModel =true; 
	} 

	public int filterRGB(int x, int y, int argb){ 
		// The pixel's alpha is scaled by the percentage, e.g. alpha 200 at 50 gives 200*50/100 =
		// 100; the caller's color supplies the low 24 bits.
		int a=((argb>>24)&0xff)*alpha/100;
		return (a<<24)|(rgb&16777215);
	} 
}
