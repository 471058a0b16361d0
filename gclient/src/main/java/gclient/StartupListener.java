/*
 * Activates the TrayNotifier on any startup event; the command string is ignored.
 */
package gclient;

class StartupListener implements StartupEvents{
	public void startupPerformed(final String command){
		TrayNotifier.activate();
	}
}
