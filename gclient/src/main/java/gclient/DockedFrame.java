package gclient;

import java.awt.Container;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A frame inside the main window, named by the server, that shows a text.
 */
class DockedFrame extends JInternalFrame {
	private static final TreeMap frames = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	private final JTextArea textArea = new JTextArea();
	private final JScrollPane content = new JScrollPane(textArea);
	private final JLabel dockItem;

	DockedFrame(String name) {
		super(name, true, true, true, true);
		dockItem = new JLabel(name);
		textArea.setEditable(false);
		getContentPane().add(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addInternalFrameListener(new InternalFrameCloseListener(this));
		dockItem.setBorder(BorderFactory.createEtchedBorder());
		dockItem.addMouseListener(new DeiconifyListener(this));
	}
	/** The frame is closing: it leaves the frames, the main window and the dock. */
	static void onClosing(DockedFrame frame) {
		synchronized (DockedFrame.class) {
			frames.remove(frame.getTitle());
		}
		Container parent = frame.getParent();
		if (parent != null) {
			parent.remove(frame);
			parent.repaint();
		}
		if (frame.dockItem.getParent() != null)
			AppContext.getMainFrame().dock.detach(frame.dockItem);
	}
	/** While docked the frame lies on no desktop; it still belongs to the main window's, whose manager restores it. */
	public JDesktopPane getDesktopPane() {
		JDesktopPane desktop = super.getDesktopPane();
		return desktop != null || AppContext.getMainFrame() == null ? desktop : AppContext.getMainFrame().desktop;
	}
	/** @return what stands for the frame in the dock while it is iconified; a press restores the frame */
	JComponent getContent() {
		return dockItem;
	}
	String getText() {
		return textArea.getText();
	}
	void setText(String text) {
		textArea.setText(text);
		textArea.setCaretPosition(0);
	}
	static synchronized DockedFrame getFrame(String name) {
		return (DockedFrame) frames.get(name);
	}
	/** Each pair name=text shows the text in the frame name, opened in the main window if it is not open. */
	static void openFrame(TreeMap attrs) {
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			DockedFrame frame = getFrame(name);
			if (frame == null) {
				frame = new DockedFrame(name);
				JLayeredPane layer = AppContext.getMainFrame().getLayeredPane();
				int n = frames.size();
				frame.setBounds(20 + 24 * (n % 10), 20 + 24 * (n % 10), 320, 200);
				layer.add(frame, JLayeredPane.PALETTE_LAYER);
				synchronized (DockedFrame.class) {
					frames.put(name, frame);
				}
				frame.setVisible(true);
			}
			frame.setText((String) e.getValue());
			frame.moveToFront();
		}
	}
	/** Each pair name=text changes the text of the open frame name; an empty text closes it. */
	static void applyAttributes(TreeMap attrs) {
		for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			DockedFrame frame = getFrame((String) e.getKey());
			if (frame == null)
				continue;
			String text = (String) e.getValue();
			if (text.length() == 0)
				frame.doDefaultCloseAction();
			else
				frame.setText(text);
		}
	}
}
