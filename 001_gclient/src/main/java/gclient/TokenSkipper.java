package gclient;

/**
 * Skips marker words in tag text and prints echoed text.
 */
class TokenSkipper {
	/** Remove the word at start and the whitespace after it. */
	static void skip(StringBuilder sb, int start) {
		int end = Codec.indexOfWhitespace(sb, start);
		if (end < 0) {
			sb.setLength(start);
			return;
		}
		int next = Codec.indexOfNonWhitespace(sb, end);
		sb.delete(start, next < 0 ? sb.length() : next);
	}
	static void print(String text) {
		AppContext.appendLine(text);
	}
}
