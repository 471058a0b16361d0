package gclient;

/**
 * The daemon thread that runs the tasks of the dispatcher's primary queue.
 */
class PrimaryQueueWorker extends Thread {
	PrimaryQueueWorker(TaskDispatcher dispatcher) {
		super(new TaskRunner(TaskDispatcher.getPrimaryQueue(dispatcher)));
		setDaemon(true);
	}
}
