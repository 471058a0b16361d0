package gclient;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/** Closes a clip of AudioFilePanel once it has played. */
class ClipLineListener implements LineListener {
	public void update(LineEvent e) {
		if (e.getType() == LineEvent.Type.STOP)
			e.getLine().close();
	}
}
