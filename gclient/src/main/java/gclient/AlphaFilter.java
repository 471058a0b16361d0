package gclient;

/** Scales each pixel's alpha by a factor from 0 to 1. */
class AlphaFilter extends AbstractBufferedOp {
	private final float alpha;

	AlphaFilter(float alpha) {
		this.alpha = Math.max(0f, Math.min(1f, alpha));
	}
	int filterRGB(int x, int y, int h, int argb) {
		return Math.round((argb >>> 24) * alpha) << 24 | (argb & 0xffffff);
	}
}
