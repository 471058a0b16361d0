package gclient;

/**
 * The daemon thread that runs the tasks of the dispatcher's secondary queue.
 */
class SecondaryQueueWorker extends Thread {
	SecondaryQueueWorker(TaskDispatcher dispatcher) {
		super(new TaskRunner(TaskDispatcher.getSecondaryQueue(dispatcher)));
		setDaemon(true);
	}
}
