package gclient;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * A filter of an image's pixels into an image of the same size (for
 * BufferedImageFilter): subclasses give each pixel's new ARGB value.
 */
abstract class AbstractBufferedOp implements BufferedImageOp {
	static int count;

	/** @return the new ARGB value of the pixel at x, y of an image h rows high */
	abstract int filterRGB(int x, int y, int h, int argb);

	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		if (dst == null)
			dst = createCompatibleDestImage(src, null);
		int w = src.getWidth(), h = src.getHeight();
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				dst.setRGB(x, y, filterRGB(x, y, h, src.getRGB(x, y)));
		return dst;
	}
	public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel dstCM) {
		return new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
	}
	public Rectangle2D getBounds2D(BufferedImage src) {
		return src.getRaster().getBounds();
	}
	public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
		if (dstPt == null)
			dstPt = new Point2D.Double();
		dstPt.setLocation(srcPt);
		return dstPt;
	}
	public RenderingHints getRenderingHints() {
		return null;
	}
}
