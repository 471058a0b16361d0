package gclient;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/** The look of the element tree's flat buttons: each button has its own UI. */
class CustomButtonUI extends BasicButtonUI {
	public static ComponentUI createUI(JComponent c) {
		return new CustomButtonUI();
	}
}
