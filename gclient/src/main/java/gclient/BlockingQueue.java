package gclient;

import java.util.LinkedList;

/**
 * A queue whose taker waits for the next item. Once shut down (CleanupUtil),
 * it hands out what it still holds, then throws FxOption.
 */
class BlockingQueue {
	private final LinkedList items = new LinkedList();
	private boolean shutDown;

	BlockingQueue() {
		CleanupUtil.add(this);
	}
	synchronized void put(Object item) {
		items.add(item);
		notifyAll();
	}
	/** @return the next item, after waiting for it */
	synchronized Object getInstance() throws ShutdownException {
		while (items.isEmpty()) {
			if (shutDown)
				throw new FxOption(this);
			try {
				wait();
			} catch (InterruptedException e) {
				throw new FxOption(this);
			}
		}
		return items.removeFirst();
	}
	synchronized void shutDown() {
		shutDown = true;
		notifyAll();
	}
}
