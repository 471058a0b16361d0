package gclient;

import java.awt.Image;
import java.awt.TrayIcon;

/**
 * TrayNotifier's blinker: each time it fires, the tray icon shows the next of
 * the active frames; it stops when there are none or the main window is active.
 */
class IconBlinkerImpl extends DelayTimer {
	public void run() {
		Image[] frames = TrayNotifier.getFrames();
		if (frames == null || !TrayNotifier.isTrayReady() || MenuOwner.isOpen() && MenuOwner.get().isActive()) {
			stop();
			return;
		}
		((TrayIcon) TrayNotifier.getTrayIcon()).setImage(frames[TrayNotifier.incrementCounter() % frames.length]);
	}
}
