package gclient;

import java.util.Vector;

/** What is left to close when the client stops: the queues, whose takers then end. */
class CleanupUtil {
	private static final Vector queues = new Vector();

	static void add(BlockingQueue queue) {
		queues.add(queue);
	}
	static void clean() {
		for (int i = 0; i < queues.size(); i++)
			((BlockingQueue) queues.get(i)).shutDown();
	}
}
