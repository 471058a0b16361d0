package gclient;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Tag index: each tag to the Vector of TagEntry objects that carry it.
 */
class TagRegistry {
	static int controlFlag;
	static int mode;

	private static final Comparator tagComparator = String.CASE_INSENSITIVE_ORDER;
	private static final TreeMap tagIndex = new TreeMap(tagComparator);

	static TreeMap getTagIndex() {
		return tagIndex;
	}
	static Comparator getTagComparator() {
		return tagComparator;
	}
	/** @return every tag that some entry carries, in order */
	static Vector allTags() {
		return matchTags("");
	}
	/** @return the tags that start with prefix, ignoring case */
	static Vector matchTags(String prefix) {
		Vector matches = new Vector();
		for (Iterator it = tagIndex.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
			String tag = (String) entry.getKey();
			if (!((Vector) entry.getValue()).isEmpty() && tag.regionMatches(true, 0, prefix, 0, prefix.length()))
				matches.add(tag);
		}
		return matches;
	}
}
