package gclient;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Formats the server defines by name, and the formatting of texts with them.
 */
class Formatter {
	private static final TreeMap formats = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	/** Each pair name=format defines the format name; an empty format removes it. */
	static synchronized void apply(TreeMap attrs) {
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (((String) e.getValue()).length() == 0)
				formats.remove(e.getKey());
			else
				formats.put(e.getKey(), e.getValue());
		}
	}
	static synchronized String getFormat(String name) {
		return (String) formats.get(name);
	}
	/**
	 * @param text a format's name or a plain text
	 * @param args null, or the arguments ({0}, {1}, ...) put into the format
	 * @param html whether to escape the result for HTML
	 * @return the named format or the text, with the arguments put in
	 */
	static String format(String text, Object args, boolean html) {
		String format = getFormat(text);
		String out = format != null ? format : text;
		if (args != null)
			out = MessageFormat.format(out, args instanceof Object[] ? (Object[]) args : new Object[] {args});
		if (html)
			out = out.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return out;
	}
}
