package gclient;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

/** The look of the element tree's combo boxes: each box has its own UI, drawn in the box's colours. */
class CustomComboBoxUI extends BasicComboBoxUI {
	public static ComponentUI createUI(JComponent c) {
		return new CustomComboBoxUI();
	}
}
