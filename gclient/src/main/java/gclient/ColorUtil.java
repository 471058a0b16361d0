/*
 * Static color helpers. averageRgb reduces a packed RGB int to the mean of its three channels.
 */
package gclient;

import java.util.Random;

/**
 * A utility class providing simple color manipulations.
 */
public class ColorUtil {
    private static Random random = new Random();
    private static final float[] hsvTemp = new float[3];
    private static final float[] hsbTemp = new float[3];

    public static int averageRgb(int rgb) {
        // Masking each shifted value with 255 ignores alpha. For example, 0x102030 gives
        // (16+32+48)/3 = 32, and the division truncates.
        int red = rgb >> 16 & 255;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        return (red + green + blue) / 3;
    }
}
