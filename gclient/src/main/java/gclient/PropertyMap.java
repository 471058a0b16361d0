/*
 * Wraps a raw TreeMap so that properties stay sorted by their string keys.
 */
package gclient;

import java.util.TreeMap;

class PropertyMap {
	TreeMap entries;

	PropertyMap() {
		this.entries = new TreeMap();
	}

	public void put(final String key, final Object value) {
		this.entries.put(key, value);
	}

}
