package gclient;

import javax.swing.JComponent;

/** A tool bar of the element tree's widgets. */
class Toolbar extends JComponent {
}
