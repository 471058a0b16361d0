/*
 * A daemon thread that reads server output in chunks and splits it into responses. A response
 * normally ends at a newline, but once a case-insensitive <BEGIN> tag appears, lines are gathered
 * until the matching <END> tag, with nesting counted, and both tags are stripped. Each finished
 * response is copied to DebugLog, and one starting with "POSTOK " also has its leading number
 * passed to AppContext.endSample. When the stream ends or a read fails, the menu builder is told
 * the input has closed.
 */
package gclient;

import java.io.InputStream;

public class ResponseReader extends Thread {
	/**
	 * Used both as CharSource's buffer size and as the most chars taken per read.
	 */
	private final int bufferSize = 8192;
	private CharSource reader = null;

	public ResponseReader(final Session session,
			final InputStream inputStream) {
		super();

		// Assigned before start() because run reads this field as soon as the thread begins.
		reader = new CharSource(session, inputStream, bufferSize);

		this.setDaemon(true);
		this.setPriority(Thread.MAX_PRIORITY);

		this.start();

		// Registration comes after start(), so run may already be reading when the holder receives
		// this thread.
		ResponseReaderHolder.setReader(this);
	}

	@Override
	public void run() {
		int flag = BaseException.controlFlag;

		final char[] buffer = new char[bufferSize];
		final StringBuilder responseBuffer = new StringBuilder(4092);
		// responseLength tracks responseBuffer's length; nesting counts the <BEGIN> tags still
		// open.
		int length, responseLength = 0, nesting = 0, pingTime;

		try {
			// The loop ends when read returns 0 or -1.
			while ((length = reader.read(buffer, 0, bufferSize)) > 0) {
				AppContext.getPanelManager().onDataReceived();

				if (flag != 0) {
					return;
				}

				for (int i = 0; i < length; ++i) {
					// whitespace before the start of a response is skipped
					if (responseLength == 0 && Character.isWhitespace(buffer[i])) {
						continue;
					}

					responseBuffer.append(buffer[i]);
					++responseLength;

					// Inside a block, newlines are kept, and a tag can only be complete when the
					// last char is '>'.
					if (nesting > 0) {
						if (responseLength < 7 || responseBuffer.charAt(responseLength - 1) != '>') {
							continue;
						}

						// A nested <BEGIN> raises the depth, so only its own <END> can close it.
						if (responseBuffer.charAt(responseLength - 7) == '<' && (responseBuffer.charAt(responseLength - 6) == 'B' || responseBuffer.charAt(responseLength - 6) == 'b') && (responseBuffer.charAt(responseLength - 5) == 'E' || responseBuffer.charAt(responseLength - 5) == 'e') && (responseBuffer.charAt(responseLength - 4) == 'G' || responseBuffer.charAt(responseLength - 4) == 'g') && (responseBuffer.charAt(responseLength - 3) == 'I' || responseBuffer.charAt(responseLength - 3) == 'i') && (responseBuffer.charAt(responseLength - 2) == 'N' || responseBuffer.charAt(responseLength - 2) == 'n')) {
							++nesting;
							continue;
						}

						// Falls through only on an <END> tag that brings the depth down to zero;
						// any other char, or an inner <END>, keeps collecting.
						if (responseBuffer.charAt(responseLength - 5) != '<' || responseBuffer.charAt(responseLength - 4) != 'E' && responseBuffer.charAt(responseLength - 4) != 'e' || responseBuffer.charAt(responseLength - 3) != 'N' && responseBuffer.charAt(responseLength - 3) != 'n' || responseBuffer.charAt(responseLength - 2) != 'D' && responseBuffer.charAt(responseLength - 2) != 'd' || --nesting > 0) {
							continue;
						}

						// strip the closing <END> tag and one whitespace before it
						int end = responseLength - 6;

						if (Character.isWhitespace(responseBuffer.charAt(end))) {
							--end;
						}

						// Example: "<BEGIN>\nabc\n<END>" has 17 chars; end starts at 11 (the
						// '\n'), drops to 10, and the tail is cut, leaving "<BEGIN>\nabc"; start
						// then skips from 7 to 8, leaving "abc" with length 3.
						responseBuffer.delete(end + 1, responseLength);
						end += 1;

						// strip the opening <BEGIN> tag and the whitespace after it
						int start = 7;
						while (start < end && Character.isWhitespace(responseBuffer.charAt(start))) {
							start++;
						}
						responseBuffer.delete(0, start);
						// The stripped block then follows the same ping and logging steps as a
						// one-line response.
						responseLength = end - start;
					} else if (responseBuffer.charAt(responseLength - 1) != '\n') {
						// A line ending in <BEGIN> opens a block, so newlines stop ending the
						// response from here on.
						if (responseLength >= 7 && responseBuffer.charAt(responseLength - 1) == '>' && responseBuffer.charAt(responseLength - 7) == '<' && (responseBuffer.charAt(responseLength - 6) == 'B' || responseBuffer.charAt(responseLength - 6) == 'b') && (responseBuffer.charAt(responseLength - 5) == 'E' || responseBuffer.charAt(responseLength - 5) == 'e') && (responseBuffer.charAt(responseLength - 4) == 'G' || responseBuffer.charAt(responseLength - 4) == 'g') && (responseBuffer.charAt(responseLength - 3) == 'I' || responseBuffer.charAt(responseLength - 3) == 'i') && (responseBuffer.charAt(responseLength - 2) == 'N' || responseBuffer.charAt(responseLength - 2) == 'n')) {
							++nesting;
						}
						continue;
					}

					// Matches "POSTOK" in any case followed by a space and at least one more char.
					if (responseLength > 7 && (responseBuffer.charAt(0) == 'P' || responseBuffer.charAt(0) == 'p') && (responseBuffer.charAt(1) == 'O' || responseBuffer.charAt(1) == 'o') && (responseBuffer.charAt(2) == 'S' || responseBuffer.charAt(2) == 's') && (responseBuffer.charAt(3) == 'T' || responseBuffer.charAt(3) == 't') && (responseBuffer.charAt(4) == 'O' || responseBuffer.charAt(4) == 'o') && (responseBuffer.charAt(5) == 'K' || responseBuffer.charAt(5) == 'k') && responseBuffer.charAt(6) == ' ') {
						pingTime = 0;

						// Example: "POSTOK 42\n" gives 4 and then 42; the '\n' stops the loop
						// because pingTime is nonzero. Whitespace before the first digit is
						// skipped, and any other char stops parsing.
						for (int digitIndex = 7; digitIndex < responseLength; ++digitIndex) {
							if (Character.isWhitespace(responseBuffer.charAt(digitIndex))) {
								if (pingTime != 0) {
									break;
								}
							} else if (Character.isDigit(responseBuffer.charAt(digitIndex))) {
								pingTime = pingTime * 10 + Character.digit(responseBuffer.charAt(digitIndex), 10);
							} else {
								break;
							}
						}

						AppContext.endSample(pingTime);
					}

					if (responseLength > 0) {
						// A copy is logged because the buffer is cleared right after.
						DebugLog.log(new StringBuilder(responseBuffer));
					}

					responseBuffer.setLength(0);
					responseLength = 0;
				}
			}
		} catch (Exception e) {
			// A read failure is shown as status text, and the loop is then left.
			AppContext.setStatusText(e.toString());
		}

		// Reached at end of stream or after an exception.
		AppContext.getMenuBuilder().onInputClosed();
	}

	/**
	 * Any exception from interrupt() is swallowed.
	 */
	void cancel() {
		try {
			interrupt();
		} catch (Exception e) {

		}
	}
}
