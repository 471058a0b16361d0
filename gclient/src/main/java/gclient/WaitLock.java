package gclient;

/**
 * One-shot lock: release opens it, waitFor blocks until it is released.
 */
class WaitLock {
	private boolean released;

	WaitLock(boolean released) {
		this.released = released;
	}
	synchronized void release() {
		released = true;
		notifyAll();
	}
	synchronized void waitFor(long waitMillis) throws InterruptedException, ClientException {
		long end = System.currentTimeMillis() + waitMillis;
		while (!released) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				throw new ClientException();
			wait(left);
		}
	}
}
