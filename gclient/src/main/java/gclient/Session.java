/*
 * Holds one socket connection to a host and port, which the constructor opens and which throws
 * IOException if the connection fails. Commands go out through send as UTF-8 lines, replies come
 * back through getInputStream, and close ends both.
 */
package gclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The connection to the server: a socket to the host and port of the settings.
 */
class Session {
	private final String host;
	private final int port;
	private final Socket socket;
	private final Writer out;

	Session(String host, int port) throws IOException {
		this.host = host;
		this.port = port;
		socket = new Socket(host, port);
		out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
	}
	InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}
	/** Send one command line. */
	synchronized void send(String line) throws IOException {
		// The method is synchronized so that lines sent from several threads never interleave. The
		// flush pushes each line to the server at once rather than leaving it buffered.
		out.write(line);
		out.write('\n');
		out.flush();
	}
	void close() {
		// A failure while closing is ignored, so close can be called on a session whose socket is
		// already closed.
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
	boolean isClosed() {
		return socket.isClosed();
	}
	String getHost() {
		return host;
	}
	int getPort() {
		return port;
	}
}
