package gclient;

import java.util.Vector;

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
	/**
	 * @return the template with its positional references filled from args (Codec),
	 * trimmed if trim is set
	 */
	static String expandTemplate(String template, Vector args, boolean trim) {
		String text = Codec.expandPositionalArgs(new StringBuilder(template), args).toString();
		return trim ? text.trim() : text;
	}
	/**
	 * Evaluate a call of a client function, name(arguments): the client defines
	 * no functions, so every call gives an empty reply.
	 */
	static StringBuilder evaluate(StringBuilder call, int start) {
		return new StringBuilder();
	}
	static void print(String text) {
		TextUtil.display(text);
	}
}
