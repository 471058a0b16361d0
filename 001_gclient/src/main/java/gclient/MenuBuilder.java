package gclient;

/**
 * The main window's menus.
 */
class MenuBuilder {
	/** Bring the window's panels up to date. */
	void refresh() {
		if (AppContext.getMainFrame() != null)
			AppContext.getMainFrame().refreshPanels();
	}
	/** The server closed the connection. */
	void onInputClosed() {
		if (AppContext.getSession() != null)
			AppContext.getSession().close();
	}
}
