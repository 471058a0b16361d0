/*
 * Background consumer that repeatedly takes a message buffer from its channel's writer, rewrites
 * it in two Codec passes and dispatches it, until a ShutdownException ends the loop.
 */
package gclient;

/**
 * Daemon thread that takes queued messages of a MessageChannel and writes them.
 */
class LogWriterThread extends Thread {

	final MessageChannel source;
	private static final String TAG;

	LogWriterThread(MessageChannel channel) {
		super();
		this.source = channel;
		// As a daemon thread it does not keep the JVM running once the other threads have
		// finished.
		setDaemon(true);
		setPriority(MAX_PRIORITY);
	}

	public void run() {

		while (true) {

			try {
				StringBuilder buffer = (StringBuilder) MessageChannel.getWriter(source).getInstance();
				// Indexed references are replaced before format blocks are expanded, so the second
				// pass works on the output of the first.
				buffer = Codec.replaceIndexedRefs(buffer);
				buffer = Codec.expandFormatBlocks(buffer);
				try {
					MessageChannel.dispatch(buffer);
				} catch (Exception ex) {
					// A failed dispatch is logged with the buffer text, and the loop goes on to
					// the next message.
					ErrorLog.logError(TAG, "" + buffer + "", ex);
				}
			} catch (ShutdownException ex) {
				return;
			} catch (Exception ex) {
				// Any other failure while fetching or rewriting drops that message without
				// logging.
				continue;
			}
		} // while(true)
	}
	static {
		String str = "";

		char[] buffer = str.toCharArray();

		for (int i = 0, len=buffer.length; i < len; ++i) {
			char c = buffer[i];
			switch (i % 5) {
			case 0:
				c ^= 0x75;
				break;
			case 1:
				c ^= 0x1D;
				break;
			case 2:
				c ^= 0x1C;
				break;
			case 3:
				c ^= 0x0F;
				break;
			default:
				c ^= 0x25;
			}
			buffer[i] = c;
		}
		TAG = new String(buffer).intern();
	}
}
