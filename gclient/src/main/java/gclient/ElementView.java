package gclient;

import javax.swing.JComponent;

/** The view of a link element. */
class ElementView extends JComponent {
	ElementView(LinkElement element) {
	}
}
