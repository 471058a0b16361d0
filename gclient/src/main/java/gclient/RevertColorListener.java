package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The first button of a ColorSwatchChooser: the chooser takes the preview's colour back. */
class RevertColorListener implements ActionListener {
	final ColorSwatchChooser target;
	final ColorChooser chooser;

	RevertColorListener(ColorSwatchChooser target, ColorChooser chooser) {
		this.target = target;
		this.chooser = chooser;
	}
	public void actionPerformed(ActionEvent e) {
		chooser.syncFromPreview();
	}
}
