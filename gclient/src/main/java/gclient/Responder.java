package gclient;

/**
 * Interned symbol for a tag name and channel; handles the tokens sent to it.
 */
class Responder {
	final String key;

	Responder(String key) {
		this.key = key;
	}
	void respond(Token token) {
		token.handle();
	}
}
