package gclient;

/**
 * String helpers.
 */
class StringUtil {
	/** @return text with every occurrence of find replaced by with */
	static String replaceAll(String text, String find, String with) {
		return find.equals("") ? text : text.replace(find, with);
	}
}
