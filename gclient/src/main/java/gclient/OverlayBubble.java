package gclient;

/**
 * A bubble shown over the window's content, such as the tool tip.
 */
interface OverlayBubble {
	void setVisible(boolean visible);
}
