package gclient;

import javax.swing.JComponent;

/**
 * An element whose view is a text field that the user edits (EditorTextField).
 */
abstract class EditableNode extends TipSource {
	protected EditableNode(String name, ParentNode parent) {
		super(name, parent);
	}
	protected JComponent createComponent() {
		return new EditorTextField(this);
	}
	/** The user has begun to change the field's text: a kind of element fills this in. */
	void onEdit() {
	}
}
