package gclient;

/**
 * Flow flags read by the window's listeners (0: the normal path).
 */
class FlowFlags {
	static int flowFlag;
	static int flag;
	static int mode;
}
