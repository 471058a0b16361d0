package gclient;

/** Told by AppEvents when the program is started again while it runs. */
interface StartupEvents {
	void startupPerformed(String parameters);
}
