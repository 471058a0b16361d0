package gclient;

/**
 * String helpers.
 */
class StringUtil {
	/** @return text with every occurrence of find replaced by with */
	static String replaceAll(String text, String find, String with) {
		return find.equals("") ? text : text.replace(find, with);
	}
	/** @return the colour tag that leads text: its first word */
	static String findTag(String text) {
		int end = Codec.indexOfWhitespace(text);
		return end < 0 ? text : text.substring(0, end);
	}
}
