package gclient;

import java.awt.Color;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The entries the server names, kept in TagRegistry's tag index: the server
 * sets each entry's value and tags; labels take their colour from them.
 */
class TagIndex extends TagRegistry {
	static int instanceCount;

	private static final TreeMap entries = new TreeMap(getTagComparator());

	/** @return the entry named name, created if there is none */
	static synchronized TagEntry entry(String name) {
		TagEntry entry = (TagEntry) entries.get(name);
		if (entry == null)
			entries.put(name, entry = new TagEntry(name, 2));
		return entry;
	}
	/** Each pair name=value sets the value of the entry name. */
	static void load(TreeMap attrs) {
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			entry((String) e.getKey()).setValue((String) e.getValue());
		}
	}
	/** Each pair name=tags gives the entry name those tags (a comma list) in place of its own. */
	static void index(TreeMap attrs) {
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			entry((String) e.getKey()).updateTags((String) e.getValue());
		}
	}
	/** Each pair name=tags adds the tags (a comma list) to the entry name. */
	static void process(TreeMap attrs) {
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			entry((String) e.getKey()).addTags((String) e.getValue());
		}
	}
	/** The list name [value [tags]] sets one entry's value and tags. */
	static void applyAttributeList(Vector list) {
		if (list.isEmpty())
			return;
		TagEntry entry = entry((String) list.elementAt(0));
		if (list.size() > 1)
			entry.setValue((String) list.elementAt(1));
		if (list.size() > 2)
			entry.updateTags((String) list.elementAt(2));
	}
	/**
	 * @param spec a colour (#rrggbb or a number) or the name of an entry whose value is one
	 * @return the colour spec gives, or dflt
	 */
	static Color colorFor(String spec, Color dflt) {
		if (spec == null || spec.length() == 0)
			return dflt;
		synchronized (TagIndex.class) {
			TagEntry entry = (TagEntry) entries.get(spec);
			if (entry != null)
				spec = entry.value;
		}
		try {
			return Color.decode(spec.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
