package gclient;

/**
 * A channel of messages: a LogWriterThread takes each one queued, expands it
 * (Codec) and hands it on as a response.
 */
class MessageChannel {
	private final BlockingQueue writer = new BlockingQueue();

	static BlockingQueue getWriter(MessageChannel channel) {
		return channel.writer;
	}
	static void dispatch(StringBuilder message) {
		DebugLog.log(message);
	}
}
