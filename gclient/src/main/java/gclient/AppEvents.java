package gclient;

import java.awt.EventQueue;
import java.util.Vector;

/**
 * The client's events for parts that listen from elsewhere: a second start of
 * the program while it runs (StartupEvents, fired by StartupBase).
 */
class AppEvents {
	private static final Vector listeners = new Vector();

	static void addListener(StartupEvents listener) {
		listeners.add(listener);
	}
	/** The program was started again with these parameters: tell each listener, on the event thread. */
	static void fireStartup(final String parameters) {
		EventQueue.invokeLater(() -> {
			for (int i = 0; i < listeners.size(); i++)
				((StartupEvents) listeners.get(i)).startupPerformed(parameters);
		});
	}
}
