package gclient;

/** Thrown by a BlockingQueue that was shut down and holds nothing more. */
class ShutdownException extends Exception {
	ShutdownException(BlockingQueue queue, String message) {
		super(message);
	}
}
