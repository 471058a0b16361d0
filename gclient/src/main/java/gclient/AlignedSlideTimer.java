package gclient;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;


/**
 * Timer of one slide of MoveAnimator.animateMoveAligned: the picture of a
 * node goes onto another node; it ends as MoveSlideTimer does.
 */
class AlignedSlideTimer extends MoveSlideTimer {
	AlignedSlideTimer(int delay, ActionListener listener, TipSource node, Owner owner, BufferedImage drawing,
			Point target, int dx, long duration, int dy, int width, int height, Token token) {
		super(delay, listener, node, owner, drawing, target, dx, duration, dy, width, height, token);
	}
}
