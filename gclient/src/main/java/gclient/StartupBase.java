package gclient;

/**
 * StartupHandler's base: the native launcher calls startupPerformed when the
 * program is started again; the call goes on to AppEvents' listeners.
 */
class StartupBase {
	public void startupPerformed(String parameters) {
		AppEvents.fireStartup(parameters);
	}
}
