package gclient;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The dock of the main window: it holds what stands for each iconified
 * frame (FrameIconifyManager), and shows only while it holds something.
 */
class DesktopRegistry extends JPanel {
	DesktopRegistry() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 1));
		setVisible(false);
	}
	void attach(JComponent item) {
		add(item);
		changed();
	}
	void detach(JComponent item) {
		remove(item);
		changed();
	}
	private void changed() {
		setVisible(getComponentCount() > 0);
		revalidate();
		repaint();
	}
}
