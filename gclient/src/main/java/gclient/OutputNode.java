package gclient;

import javax.swing.JComponent;

/** A node whose view is a Cell of a wiring panel; its child InputNode is the node linked to it. */
class OutputNode extends ParentNode {
	OutputNode(String name, ParentNode parent) {
		super(name, parent);
	}

	/** The kind's name is hidden: none is made up. */
	@Override
	protected String getTitle() {
		return "";
	}
	@Override
	protected JComponent createComponent() {
		return new Cell(this);
	}
}
