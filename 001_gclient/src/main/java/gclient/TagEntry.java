package gclient;

import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

class TagEntry {
	String name;
	String value = "";
	int weight = 2;
	TreeSet tags = new TreeSet(Config2.getTagComparator());

	TagEntry(String name, int weight) {
		this.name = name;
		this.weight = weight;
	}

	void setValue(String value) {
		if (value != null) {
			this.value = value;
		}
	}

	void updateTags(String tagList) {
		int flag = Config2.controlFlag;

		for (String tag : (TreeSet<String>) this.tags) {
			if (flag != 0) {
				return;
			}
			if (Config2.getTagIndex().containsKey(tag)) {
				((Vector) Config2.getTagIndex().get(tag)).remove(this);
			}
			if (flag != 0) {
				break;
			}
		}

		this.tags.clear();
		addTags(tagList);
	}

	void addTags(String tagList) {
		int flag = Config2.controlFlag;
		if (tagList == null)
			return;
		StringTokenizer tokenizer = new StringTokenizer(tagList, ",");
		while (tokenizer.hasMoreTokens()) {
			String tag = tokenizer.nextToken().trim();
			if (!"".equals(tag)) {
				this.tags.add(tag);
				Vector entries = Config2.getTagIndex().containsKey(tag) ? (Vector) Config2.getTagIndex().get(tag)
						: new Vector();
				if (!entries.contains(this)) {
					entries.add(this);
				}
				Config2.getTagIndex().put(tag, entries);
				if (flag != 0) {
					break;
				}
			}
		}
	}

	void removeTags(String tagList) {
		int flag = Config2.controlFlag;
		if (tagList == null)
			return;
		StringTokenizer tokenizer = new StringTokenizer(tagList, ",");
		while (tokenizer.hasMoreTokens()) {
			String tag = tokenizer.nextToken().trim();
			if (!"".equals(tag)) {
				this.tags.remove(tag);
				if (Config2.getTagIndex().containsKey(tag)) {
					((Vector) Config2.getTagIndex().get(tag)).remove(this);
					if (flag != 0) {
						break;
					}
				}
			}
		}
	}
}
