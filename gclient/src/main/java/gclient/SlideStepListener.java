package gclient;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.Timer;

/**
 * One step of a slide at each tick of its timer: the picture is drawn a
 * duration-th of the way further from start by dx, dy; after the last step
 * the owner draws no picture and the timer is stopped.
 */
class SlideStepListener implements ActionListener {
	private final Point start;
	private final long duration;
	private final Timer timer;
	private final int dx, dy;
	private final Owner owner;
	private final BufferedImage drawing;
	private long step;

	SlideStepListener(Point start, Token token, long duration, TipSource node, Timer timer,
			int dx, int dy, Owner owner, BufferedImage drawing, int width, int height) {
		this.start = start;
		this.duration = duration;
		this.timer = timer;
		this.dx = dx;
		this.dy = dy;
		this.owner = owner;
		this.drawing = drawing;
	}

	public void actionPerformed(ActionEvent e) {
		step++;
		if (step >= duration) {
			owner.setDrawing(null, 0, 0);
			timer.stop();
			return;
		}
		owner.setDrawing(drawing, start.x + (int) (dx * step / duration), start.y + (int) (dy * step / duration));
	}
}
