package gclient;

public class ColorUtil2 {

    public static int lerpChannel(float t, int start, int end) {
        return (int) ((float) start + (t * (float) (end - start)));
    }

    public static int blendColors(float t, int a, int b) {
        boolean debug = AbstractBufferedOp.count != 0;
        int ar = lerpChannel(t, (a >> 24) & 0xff, (b >> 24) & 0xff);
        int ag = lerpChannel(t, (a >> 16) & 0xff, (b >> 16) & 0xff);
        int ab = lerpChannel(t, (a >> 8) & 0xff, (b >> 8) & 0xff);
        int aa = lerpChannel(t, a & 0xff, b & 0xff);
        int result = (ar << 24) | (ag << 16) | (ab << 8) | aa;
        if (debug) Settings.blendCount++;
        return result;
    }
}
