package gclient;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Text the server hands on: the current context that commands run in,
 * entries named by the server, and the ways a text reaches the output,
 * the command line or the server.
 */
class TextUtil {
	private static String current = "";
	private static final TreeMap entries = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	private static final TreeMap roots = new TreeMap();

	/**
	 * Make context the current one.
	 * @return the context that was current
	 */
	static synchronized String setCurrent(String context) {
		String previous = current;
		current = context;
		return previous;
	}
	static String enterContext(String context) {
		return setCurrent(context);
	}
	static String switchContext(String context) {
		return setCurrent(context);
	}
	static synchronized String getCurrent() {
		return current;
	}
	/** @return whether the text is a yes: true, yes, on or a number other than 0 */
	static boolean isTrue(String s) {
		if (s == null)
			return false;
		s = s.trim();
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("on"))
			return true;
		try {
			return Integer.parseInt(s) != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/** Show the text in the output. */
	static void display(String text) {
		MainPanel frame = AppContext.getMainFrame();
		if (frame != null)
			frame.append(text.endsWith("\n") ? text : text + "\n");
	}
	/** Send the text to the server as a command. */
	static void submit(String text) {
		if (text.length() > 0)
			AppContext.getController().sendCommand(text);
	}
	/** Run the text as if it were typed on the command line. */
	static void handleText(String text) {
		if (text.length() > 0)
			AppContext.getController().runCommand(text);
	}
	/** Run each line of the text as a command, in order. */
	static void processText(String text) {
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++)
			handleText(lines[i].trim());
	}
	/** Add the text to the command being built on the command line. */
	static void apply(String text) {
		if (text.length() > 0)
			AppContext.getController().appendCommand(text);
	}
	/** Merge the attributes into the entry of the current context. */
	static void apply(TreeMap attrs) {
		addEntry(getCurrent(), attrs);
	}
	/** Add the attributes to the entry named name, creating it if needed. */
	static synchronized void addEntry(String name, TreeMap attrs) {
		TreeMap entry = (TreeMap) entries.get(name);
		if (entry == null)
			entries.put(name, entry = new TreeMap());
		entry.putAll(attrs);
	}
	/** @return the attributes of the entry named name, or null */
	static synchronized TreeMap getEntry(String name) {
		return (TreeMap) entries.get(name);
	}
	/** Register the element under its name (name@group when it has a group), as the root of a path. */
	static synchronized void register(TipSource node) {
		String group = node.getGroup();
		roots.put(group.length() == 0 ? node.getSimpleName() : node.getSimpleName() + '@' + group, node);
	}
	/** Forget the element, if it is registered. */
	static synchronized void unbind(TipSource node) {
		roots.values().remove(node);
	}
	/** @return the element at the period-delimited path (a registered element, then its descendants), or null */
	static synchronized TipSource findObject(String path) {
		int dot = path.indexOf('.');
		TipSource root = (TipSource) roots.get(dot < 0 ? path : path.substring(0, dot));
		if (root == null || dot < 0)
			return root;
		return root.getChild(path.substring(dot + 1));
	}
	/**
	 * @param pattern a path, or the start of paths followed by *
	 * @return the elements of that kind whose paths match, registered elements and their descendants, in name order
	 */
	static synchronized Vector findAll(String pattern, Class kind) {
		Vector found = new Vector();
		collect(roots.values(), pattern, kind, found);
		return found;
	}
	private static void collect(java.util.Collection nodes, String pattern, Class kind, Vector found) {
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			TipSource node = (TipSource) it.next();
			String path = node.getPath();
			if (kind.isInstance(node) && (pattern.endsWith("*") ? path.startsWith(pattern.substring(0, pattern.length() - 1)) : path.equals(pattern)))
				found.add(node);
			collect(node.childValues(), pattern, kind, found);
		}
	}
}
