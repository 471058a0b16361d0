package gclient;

/**
 * The main window as the tray and the editors' menus see it.
 */
interface MenuOwner {
	/** @return whether the main window is up */
	static boolean isOpen() {
		return AppContext.getMainFrame() != null && AppContext.getMainFrame().isDisplayable();
	}
	/** @return the main window */
	static MenuOwner get() {
		return AppContext.getMainFrame();
	}
	/** @return whether the window has the focus */
	boolean isActive();
	/** @return whether the user has left the window untouched for a while */
	boolean isIdle();
	/** Show the window again, not iconified, in front. */
	void restore();
}
