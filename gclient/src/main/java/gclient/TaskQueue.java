package gclient;

import java.util.LinkedList;

/**
 * A first-in first-out queue of tasks, filled from any thread and run by one worker thread.
 */
class TaskQueue {
	private final LinkedList tasks = new LinkedList();

	synchronized void put(Runnable task) {
		tasks.addLast(task);
		notifyAll();
	}

	private synchronized Runnable take() throws InterruptedException {
		while (tasks.isEmpty())
			wait();
		return (Runnable) tasks.removeFirst();
	}

	/** Runs the queued tasks in order, waiting for new ones, until the thread is interrupted. */
	static void runPending(TaskQueue queue) {
		try {
			while (true) {
				Runnable task = queue.take();
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
