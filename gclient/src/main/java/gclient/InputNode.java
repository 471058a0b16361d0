package gclient;

import javax.swing.JComponent;

/** A node whose view is a HoverIconButton: the input of the output node that holds it. */
class InputNode extends TipSource {
	InputNode(String name, ParentNode parent) {
		super(name, parent);
	}

	/** The kind's name is hidden: none is made up. */
	@Override
	protected String getTitle() {
		return "";
	}
	@Override
	protected JComponent createComponent() {
		return HoverIconButton.obtain(this);
	}
}
