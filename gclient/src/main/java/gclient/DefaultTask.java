package gclient;

/**
 * Task kept in Token.defaultTask.
 */
class DefaultTask extends Task {
	public void run() {
	}
}
