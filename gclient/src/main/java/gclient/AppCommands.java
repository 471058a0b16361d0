package gclient;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The commands the server queues for the client to run together.
 */
class AppCommands {
	private static final Vector pending = new Vector();

	/** Queue one command line. */
	static synchronized void run(String line) {
		if (line.length() > 0)
			pending.add(line);
	}
	/** Queue the attributes' values, in key order. */
	static synchronized void execute(TreeMap attrs) {
		for (Iterator it = attrs.values().iterator(); it.hasNext();)
			run(((String) it.next()).trim());
	}
	/** Run the queued commands, in order, and empty the queue. */
	static void execute() {
		Vector lines;
		synchronized (AppCommands.class) {
			lines = new Vector(pending);
			pending.clear();
		}
		for (int i = 0; i < lines.size(); i++)
			Commands.execute((String) lines.elementAt(i));
	}
	/** Drop the queued commands. */
	static synchronized void reset() {
		pending.clear();
	}
	static synchronized Vector getPending() {
		return new Vector(pending);
	}
}
