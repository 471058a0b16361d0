package gclient;

import java.awt.EventQueue;

/**
 * Turns each response into a Token and handles it on the event thread.
 */
class DebugLog {
	static void log(StringBuilder response) {
		final Token token = Codec.nextToken(response, 0);
		EventQueue.invokeLater(token::handle);
	}
}
