/*
 * Mixes two packed ARGB colours channel by channel by the fraction t.
 */
package gclient;

public class ColorBlend {

    /**
     * The cast truncates: t=0.5 from 0 to 255 gives 127.5, so 127.
     */
    public static int lerpChannel(float t, int start, int end) {
        return (int) ((float) start + (t * (float) (end - start)));
    }

    /**
     * Alpha, red, green and blue are each mixed on their own, then packed back into one int.
     */
    public static int blendColors(float t, int a, int b) {
        boolean debug = AbstractBufferedOp.count != 0;
        int alpha = lerpChannel(t, (a >> 24) & 0xff, (b >> 24) & 0xff);
        int red = lerpChannel(t, (a >> 16) & 0xff, (b >> 16) & 0xff);
        int green = lerpChannel(t, (a >> 8) & 0xff, (b >> 8) & 0xff);
        int blue = lerpChannel(t, a & 0xff, b & 0xff);
        int result = (alpha << 24) | (red << 16) | (green << 8) | blue;
        if (debug) Settings.blendCount++;
        return result;
    }
}
