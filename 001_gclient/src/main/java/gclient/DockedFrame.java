package gclient;

import java.awt.Container;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * A frame inside the main window, named by the server, that shows a text.
 */
class DockedFrame extends JInternalFrame {
	private static final TreeMap frames = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	private final JTextArea textArea = new JTextArea();
	private final JScrollPane content = new JScrollPane(textArea);

	DockedFrame(String name) {
		super(name, true, true, true, true);
		textArea.setEditable(false);
		getContentPane().add(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				synchronized (DockedFrame.class) {
					frames.remove(getTitle());
				}
				Container parent = getParent();
				if (parent != null) {
					parent.remove(DockedFrame.this);
					parent.repaint();
				}
			}
		});
	}
	/** @return the part of the frame that stays when it is docked */
	JComponent getContent() {
		return content;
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
