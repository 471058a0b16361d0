package gclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reader over the session's socket; read returns -1 at the end of the stream
 * or once the session is closed.
 */
class CharSource extends Reader {
	private final Session session;
	private final Reader in;

	CharSource(Session session, InputStream inputStream, int bufferSize) {
		this.session = session;
		in = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
	}
	@Override
	public int read(char[] buffer, int offset, int length) throws IOException {
		if (session.isClosed())
			return -1;
		return in.read(buffer, offset, length);
	}
	@Override
	public void close() throws IOException {
		in.close();
	}
}
