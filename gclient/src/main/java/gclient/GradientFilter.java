package gclient;

/**
 * Shades an image from a colour at its top row to its own colours at its
 * bottom row; each pixel keeps its alpha.
 */
class GradientFilter extends AbstractBufferedOp {
	private final int startRgb;

	GradientFilter(int rStart, int gStart, int bStart) {
		startRgb = (rStart & 0xff) << 16 | (gStart & 0xff) << 8 | (bStart & 0xff);
	}
	int filterRGB(int x, int y, int h, int argb) {
		float t = h > 1 ? (float) y / (h - 1) : 1f;
		return (argb & 0xff000000) | (ColorBlend.blendColors(t, startRgb, argb) & 0xffffff);
	}
}
