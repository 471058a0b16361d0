package gclient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/** The client's log file, whose name is a setting (LogWriter). */
class ErrorLog {
	/** Append the error to the log, if the log's setting allows it. */
	static void logError(String tag, String message, Exception ex) {
		new LogWriter(tag + ex, message).run();
	}
	/** @return a stream that appends to the log file */
	static PrintStream openStream() throws IOException {
		return new PrintStream(new FileOutputStream(AppContext.getString(LogWriter.strings[2]), true), true);
	}
}
