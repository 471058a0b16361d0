package gclient;

import java.awt.AWTEvent;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * The main window as the tray (TrayNotifier) and the editor's menus see it:
 * whether it is open, whether the user is away from it, and bringing it back.
 */
class MenuOwner extends JFrame {
	/** Without a key or mouse event for this long, the user counts as away. */
	static final long IDLE_MILLIS = 60000;
	private volatile long lastInput = System.currentTimeMillis();

	MenuOwner() {
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> lastInput = System.currentTimeMillis(),
				AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
	}
	static MenuOwner get() {
		return AppContext.getMainFrame();
	}
	static boolean isOpen() {
		return get() != null && get().isVisible();
	}
	boolean isIdle() {
		return System.currentTimeMillis() - lastInput > IDLE_MILLIS;
	}
	/** De-iconify, show, raise and focus the window. */
	void restore() {
		setExtendedState(getExtendedState() & ~ICONIFIED);
		setVisible(true);
		toFront();
		requestFocus();
	}
}
