package gclient;

/**
 * A piece of work run later.
 */
abstract class Task implements Runnable {
	public abstract void run();

	/** Drop what is pending. */
	void clear() {
	}
}
