package gclient;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The main window: the element tree's views above the output pane, the command line and a status line;
 * its glass pane shows dragged items.
 * Ctrl+Plus (or Ctrl+=) makes the output's font larger (FontSizeAction); Ctrl+Comma opens the options.
 * The button beside the command line opens its drop-down (MenuBuilder).
 */
class MainPanel extends JFrame implements MenuOwner {
	/** The window is idle when the user has not typed or clicked for this long. */
	static final long IDLE_MILLIS = 5 * 60 * 1000;
	final Config console = new Config();
	final EditorHost inputPanel = new EditorHost(console);
	/** Holds the views of the element tree's top nodes. */
	final Owner elements = new Owner();
	final EditorPanel outputPanel = new EditorPanel(Config.getOutputPane(console), this);
	private final JLabel status = new JLabel(" ");
	/** The main window's frames (DockedFrame) lie on it; its desktop manager docks them when they are iconified. */
	final JDesktopPane desktop = new JDesktopPane();
	final DesktopRegistry dock = new DesktopRegistry();
	private volatile long lastDataTime;
	private volatile long lastInputTime = System.currentTimeMillis();

	MainPanel() {
		setLayeredPane(desktop);
		setContentPane(getContentPane());
		desktop.setDesktopManager(new FrameIconifyManager(desktop, dock));
		JPanel south = new JPanel(new BorderLayout());
		south.add(dock, BorderLayout.NORTH);
		south.add(inputPanel, BorderLayout.CENTER);
		south.add(AppContext.getMenuBuilder().build(this, outputPanel), BorderLayout.EAST);
		south.add(status, BorderLayout.SOUTH);
		getContentPane().add(outputPanel, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		getContentPane().add(elements, BorderLayout.NORTH);
		setGlassPane(new HighlightOverlay());
		final FontSizeAction fontSizeAction = new FontSizeAction(console);
		getRootPane().getActionMap().put(fontSizeAction, new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				fontSizeAction.actionPerformed(e);
			}
		});
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK), fontSizeAction);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK), fontSizeAction);
		getRootPane().registerKeyboardAction(new ShowOptionsListener(SettingsRegistry.getInstance()), KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new KeyRedirectProcessor(inputPanel, new FlowFlags()));
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> lastInputTime = System.currentTimeMillis(), AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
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
		new RefreshTask(console).run();
		getContentPane().revalidate();
		repaint();
	}
	/** No frame is selected any more: the command line takes the focus. */
	void clearSelection() {
		desktop.setSelectedFrame(null);
		focusInput();
	}
	/** The reader got data from the server. */
	void onDataReceived() {
		lastDataTime = System.currentTimeMillis();
	}
	long getLastDataTime() {
		return lastDataTime;
	}
	public boolean isIdle() {
		return System.currentTimeMillis() - lastInputTime > IDLE_MILLIS;
	}
	public void restore() {
		setExtendedState(getExtendedState() & ~ICONIFIED);
		setVisible(true);
		toFront();
	}
	static EditorHost getInputPanel(MainPanel panel) {
		return panel.inputPanel;
	}
}
