package gclient;

/** Thrown by a BlockingQueue that was shut down and holds nothing more. */
class ShutdownException extends Exception {
	final BlockingQueue queue;

	ShutdownException(BlockingQueue queue, String message) {
		super(message);
		this.queue = queue;
	}
}
