package gclient;

import java.util.TreeMap;

import javax.swing.JComponent;

/**
 * Leaf node whose view is a <code>StatusCell</code>, configured from tag
 * attributes.
 */
class LabelledNode extends TipSource {

	/**
	 * @return The key name of this node type.
	 */
	@Override
	protected String getTitle() {
		return keys[5];
	}

	/**
	 * Create the node under the given parent.
	 * 
	 * @param name
	 *                The name of this instance.
	 */
	protected LabelledNode(String name, ParentNode parent) {
		super(name, parent);
	}

	/**
	 * Create the <code>StatusCell</code> view for this node.
	 */
	@Override
	protected JComponent createComponent() {
		return (new StatusCell(this));
	}

	/**
	 * Attribute keys read by loadProperties, and the title.
	 */
	private static final String[] keys = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	/** Reverse the XOR scrambling applied to the stored key strings. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 29;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 107;
					break;
				case 3:
					mask = 61;
					break;
				default:
					mask = 16;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	/** Apply the given attributes to the view, if there is one */
	@Override
	protected void loadProperties(TreeMap attributeMap) {
		super.loadProperties(attributeMap);

		if (getView() == null)
			return;

		if (attributeMap.containsKey(keys[2]))
			((StatusCell) getView()).setCommand(
				(String) attributeMap.get(keys[2]));

		if (attributeMap.containsKey(keys[4])) {
			((StatusCell) getView()).setSubtitle(
				(String) attributeMap.get(keys[4]));
			fireChange();
		}
		// Non-numeric values are ignored
		if (attributeMap.containsKey(keys[3])) {
			try {
				((StatusCell) getView()).setLayout(
					Integer.parseInt(
						(String) attributeMap.get(keys[3])));
			} catch (NumberFormatException err) {
			}
			fireChange();
		}
		if (attributeMap.containsKey(keys[0])) {
			((StatusCell) getView()).setAltLabels(
				(String) attributeMap.get(keys[0]));
			fireChange();
		}
		if (attributeMap.containsKey(keys[1])) {
			((StatusCell) getView()).setLabels(
				(String) attributeMap.get(keys[1]));
			fireChange();
		}
	}
}
