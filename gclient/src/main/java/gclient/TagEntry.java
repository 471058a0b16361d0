/*
 * Holds one named item with a value, a weight and a sorted set of tags, and keeps TagRegistry's
 * tag index in step with that set. The index maps each tag to a Vector of entries. addTags and
 * removeTags edit both the set and the index from comma-separated lists. updateTags first removes
 * this entry from every old tag's Vector and then re-adds from the new list.
 */
package gclient;

import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

class TagEntry {
	String name;
	String value = "";
	int weight = 2;
	/**
	 * Sorted by TagRegistry's comparator, so the order of tags depends on that comparator.
	 */
	TreeSet tags = new TreeSet(TagRegistry.getTagComparator());

	TagEntry(String name, int weight) {
		this.name = name;
		this.weight = weight;
	}

	/**
	 * A null argument keeps the previous value, which starts out as an empty string.
	 */
	void setValue(String value) {
		if (value != null) {
			this.value = value;
		}
	}

	void updateTags(String tagList) {
		int flag = TagRegistry.controlFlag;

		for (String tag : (TreeSet<String>) this.tags) {
			if (flag != 0) {
				return;
			}
			// Vectors emptied here stay in the index under their tag.
			if (TagRegistry.getTagIndex().containsKey(tag)) {
				((Vector) TagRegistry.getTagIndex().get(tag)).remove(this);
			}
			if (flag != 0) {
				break;
			}
		}

		this.tags.clear();
		addTags(tagList);
	}

	void addTags(String tagList) {
		int flag = TagRegistry.controlFlag;
		if (tagList == null)
			return;
		StringTokenizer tokenizer = new StringTokenizer(tagList, ",");
		while (tokenizer.hasMoreTokens()) {
			String tag = tokenizer.nextToken().trim();
			if (!"".equals(tag)) {
				this.tags.add(tag);
				// Reuses the tag's Vector or creates one; the put afterwards registers a new
				// Vector, and contains keeps this entry from being listed twice.
				Vector entries = TagRegistry.getTagIndex().containsKey(tag) ? (Vector) TagRegistry.getTagIndex().get(tag)
						: new Vector();
				if (!entries.contains(this)) {
					entries.add(this);
				}
				TagRegistry.getTagIndex().put(tag, entries);
				if (flag != 0) {
					break;
				}
			}
		}
	}

	void removeTags(String tagList) {
		int flag = TagRegistry.controlFlag;
		if (tagList == null)
			return;
		StringTokenizer tokenizer = new StringTokenizer(tagList, ",");
		while (tokenizer.hasMoreTokens()) {
			String tag = tokenizer.nextToken().trim();
			if (!"".equals(tag)) {
				// Each trimmed, non-blank tag is removed from both this entry's set and the tag's
				// Vector in the index.
				this.tags.remove(tag);
				if (TagRegistry.getTagIndex().containsKey(tag)) {
					((Vector) TagRegistry.getTagIndex().get(tag)).remove(this);
					if (flag != 0) {
						break;
					}
				}
			}
		}
	}
}
