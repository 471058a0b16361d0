package gclient;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * The main window: the output pane above the command line, and a status line.
 * Ctrl+Plus (or Ctrl+=) makes the output's font larger (FontSizeAction).
 */
class MainPanel extends MenuOwner {
	final Config console = new Config();
	final EditorHost inputPanel = new EditorHost(console);
	private final JLabel status = new JLabel(" ");
	private volatile long lastDataTime;

	MainPanel() {
		JPanel south = new JPanel(new BorderLayout());
		south.add(inputPanel, BorderLayout.CENTER);
		south.add(status, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(Config.getOutputPane(console)), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		final FontSizeAction fontSizeAction = new FontSizeAction(console);
		getRootPane().getActionMap().put(fontSizeAction, new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				fontSizeAction.actionPerformed(e);
			}
		});
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK), fontSizeAction);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK), fontSizeAction);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new KeyRedirectProcessor(inputPanel, new Settings2()));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(800, 600);
		setLocationRelativeTo(null);
	}

	/** Append text to the output, on the event thread. */
	void append(final String text) {
		if (EventQueue.isDispatchThread())
			console.append(text);
		else
			EventQueue.invokeLater(() -> console.append(text));
	}
	void setStatus(final String text) {
		EventQueue.invokeLater(() -> status.setText(text));
	}
	void focusInput() {
		inputPanel.inputComponent.requestFocusInWindow();
	}
	/** Lay out and repaint the window's panels. */
	void refreshPanels() {
		getContentPane().revalidate();
		repaint();
	}
	/** The reader got data from the server. */
	void onDataReceived() {
		lastDataTime = System.currentTimeMillis();
	}
	long getLastDataTime() {
		return lastDataTime;
	}
	static EditorHost getInputPanel(MainPanel panel) {
		return panel.inputPanel;
	}
}
