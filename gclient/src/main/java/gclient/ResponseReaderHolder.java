package gclient;

/**
 * Keeps the thread that reads the server's responses, so that closing the
 * connection can stop it.
 */
class ResponseReaderHolder {
	private static ResponseReader reader;

	static void setReader(Thread thread) {
		if (reader != null && reader != thread)
			reader.cancel();
		reader = (ResponseReader) thread;
	}
}
