package gclient;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Actions the server defines by name, each a command line, and the ways
 * it has them run.
 */
class Actions {
	private static final TreeMap actions = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	/** Each pair name=command defines the action name; an empty command removes it. */
	static synchronized void applyAttributes(TreeMap attrs) {
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String command = ((String) e.getValue()).trim();
			if (command.length() == 0)
				actions.remove(e.getKey());
			else
				actions.put(e.getKey(), command);
		}
	}
	static synchronized String getAction(String name) {
		return (String) actions.get(name);
	}
	/** Run the defined actions the attributes name, in key order. */
	static void perform(TreeMap attrs) {
		for (Iterator it = attrs.keySet().iterator(); it.hasNext();) {
			String command = getAction((String) it.next());
			if (command != null)
				Commands.execute(command);
		}
	}
	/** Run the attributes' values as command lines, in key order. */
	static void execute(TreeMap attrs) {
		for (Iterator it = attrs.values().iterator(); it.hasNext();)
			Commands.execute(((String) it.next()).trim());
	}
	/** Send the attributes' values to the server, in key order. */
	static void dispatch(TreeMap attrs) {
		for (Iterator it = attrs.values().iterator(); it.hasNext();)
			TextUtil.submit(((String) it.next()).trim());
	}
}
