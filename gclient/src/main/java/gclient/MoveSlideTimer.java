package gclient;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.Timer;

/**
 * Timer of one slide of MoveAnimator: the picture of a node goes, in
 * duration steps, from where the node was to where it is now (target).
 * Stopping it, at the last step or when a newer slide of the same node
 * replaces it, ends the move: the node's view is drawn again and the
 * Token's lock is released.
 */
class MoveSlideTimer extends Timer {
	private final TipSource node;
	private final Owner owner;
	private final Point target;
	private final int width, height;
	private final Token token;
	private boolean finished;

	MoveSlideTimer(int delay, ActionListener listener, TipSource node, Owner owner, BufferedImage drawing,
			Point target, int dx, long duration, int dy, int width, int height, Token token) {
		super(delay, listener);
		this.node = node;
		this.owner = owner;
		this.target = target;
		this.width = width;
		this.height = height;
		this.token = token;
	}

	@Override
	public void stop() {
		super.stop();
		synchronized (this) {
			if (finished)
				return;
			finished = true;
		}
		node.getComponent().repaint();
		owner.repaint(target.x, target.y, width, height);
		token.releaseLock();
	}
}
