package gclient;

import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.Timer;

/**
 * One step of an aligned slide (MoveAnimator.animateMoveAligned), taken as
 * SlideStepListener takes it.
 */
class AlignedSlideStepListener extends SlideStepListener {
	AlignedSlideStepListener(Point start, Token token, long duration, TipSource node, Timer timer,
			int dx, int dy, Owner owner, BufferedImage drawing, int width, int height) {
		super(start, token, duration, node, timer, dx, dy, owner, drawing, width, height);
	}
}
