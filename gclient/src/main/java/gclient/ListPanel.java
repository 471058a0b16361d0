/*
 * Typing in the name field schedules refresh, which filters the shared static history into the
 * list model and places the list pane in the popup layer just under the field. Down moves focus
 * into the list, and Enter or a click there copies the choice back through pick. The button runs
 * the given connect action and moves the name to the front of history. Window moves depend on
 * setDragStart recording a screen point, which moveTo then follows step by step. The static
 * instance lets setStatus reach the latest window from any thread.
 */
package gclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The login window: undecorated and dragged by its top strip. A name field offers the names
 * entered before in a list under it; the password field shows a hint while Caps Lock is on;
 * a toggle is kept in the settings; the default button runs the connect action it is given.
 */
class ListPanel extends JFrame {
	/**
	 * Height in pixels of the top strip; getDragAreaHeight returns the same value whatever panel
	 * it is given.
	 */
	static final int STRIP_HEIGHT = 24;
	/**
	 * The suggestion list shows at most this many rows at once; any further matches scroll.
	 */
	static final int MAX_ROWS = 4;
	/**
	 * Shared by every window, so the motion listener added to it stays until removed; setVisible
	 * keeps it added only while this window shows.
	 */
	private static final DragSource dragSource = new DragSource();
	/** Names entered in the window during this run, offered as suggestions. */
	static final Vector history = new Vector();
	/**
	 * The most recently constructed window, set in the constructor; setStatus and
	 * getDragSourceList read it.
	 */
	private static ListPanel instance;

	private final JTextField inputField = new JTextField(16);
	private final JPasswordField passwordField = new JPasswordField(16);
	private final ModelList list = new ModelList(this);
	/**
	 * The scroll pane sits in the layered pane's popup layer, not in the form, so it floats over
	 * the fields below it without changing their layout.
	 */
	private final JScrollPane listPane = new JScrollPane(list);
	/**
	 * The box starts in the state stored under CheckboxStateListener's preference key.
	 */
	private final JCheckBox toggle = new JCheckBox("", AppContext.getBoolean(CheckboxStateListener.preferenceKey));
	private final JButton button = new JButton("Connect");
	private final JLabel status = new JLabel(" ");
	private final HintPopup popup = new HintPopup(this);
	private final Cursor defaultCursor = Cursor.getDefaultCursor();
	private final Cursor hoverCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	private final KeyPostProcessor keyProcessor = new KeyPostProcessor(this);
	/**
	 * Each drag motion event carries the pointer's screen position; moveTo shifts the window by
	 * the step since the previous one.
	 */
	private final DragSourceMotionListener motionListener = new DragSourceMotionListener() {
		public void dragMouseMoved(DragSourceDragEvent e) {
			moveTo(e.getLocation());
		}
	};
	/**
	 * Screen point of the pointer at the previous drag step; while it is null, moveTo ignores
	 * motion.
	 */
	private Point dragStart;

	ListPanel(ActionListener connectAction) {
		super("gclient");
		instance = this;
		setUndecorated(true);
		JLabel strip = new JLabel("gclient", SwingConstants.CENTER);
		strip.setOpaque(true);
		strip.setBackground(new Color(40, 70, 120));
		strip.setForeground(Color.white);
		strip.setPreferredSize(new Dimension(0, STRIP_HEIGHT));

		JPanel form = new JPanel(new GridBagLayout());
		form.setBorder(BorderFactory.createEmptyBorder(10, 12, 12, 12));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		form.add(new JLabel("Name"), c);
		c.gridx = 1;
		form.add(inputField, c);
		c.gridx = 0;
		c.gridy = 1;
		form.add(new JLabel("Password"), c);
		c.gridx = 1;
		form.add(passwordField, c);
		c.gridy = 2;
		form.add(toggle, c);
		c.gridy = 3;
		c.anchor = GridBagConstraints.EAST;
		form.add(button, c);

		JPanel root = new JPanel(new BorderLayout());
		root.setBorder(BorderFactory.createLineBorder(Color.gray));
		root.add(strip, BorderLayout.NORTH);
		root.add(form, BorderLayout.CENTER);
		status.setBorder(BorderFactory.createEmptyBorder(0, 12, 8, 12));
		root.add(status, BorderLayout.SOUTH);
		setContentPane(root);
		// Hidden until refresh finds matches; refresh also gives it absolute bounds, since the
		// layered pane lays out nothing.
		listPane.setVisible(false);
		getLayeredPane().add(listPane, JLayeredPane.POPUP_LAYER);
		getLayeredPane().add(popup, JLayeredPane.POPUP_LAYER);

		inputField.addActionListener(new FocusTraversalAction(this));
		inputField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Deferred so the edit finishes before refresh reads the text and rebuilds the
				// list.
				EventQueue.invokeLater(new SuggestionRefresh(ListPanel.this));
			}
			public void removeUpdate(DocumentEvent e) {
				// Deleting text needs the same refresh as inserting it.
				insertUpdate(e);
			}
			public void changedUpdate(DocumentEvent e) {
			}
		});
		inputField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Focus moving into the list (through Down) must keep it open; any other focus
				// loss hides it.
				if (e.getOppositeComponent() != list)
					listPane.setVisible(false);
			}
		});
		inputField.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("DOWN"), "suggestions");
		inputField.getActionMap().put("suggestions", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Down does nothing while no suggestions show; otherwise it selects the first one
				// and moves the focus to it.
				if (listPane.isVisible()) {
					list.setSelectedIndex(0);
					list.requestFocusInWindow();
				}
			}
		});
		list.addFocusListener(new FocusHideScrollPane(this));
		list.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("ENTER"), "pick");
		list.getActionMap().put("pick", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pick();
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				pick();
			}
		});
		passwordField.addActionListener(new ActivateFieldListener(this));
		passwordField.addFocusListener(new FocusSelectHandler(this));
		toggle.addItemListener(new CheckboxStateListener(this));
		button.addActionListener(connectAction);
		// Moves the name to the front without duplicating it: history [bob, al] with name "al"
		// becomes [al, bob]. refresh enables the button only for a non-empty trimmed name.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String name = inputField.getText().trim();
				history.remove(name);
				history.add(0, name);
			}
		});
		button.addMouseListener(new CursorMouseAdapter(this));
		getRootPane().setDefaultButton(button);
		// A drag gesture on the frame starts a window move through DragStartListener.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, new DragStartListener(this));
		// Runs once so the button starts disabled while the name is empty.
		refresh(this);
		pack();
		setLocationRelativeTo(null);
	}

	public void setVisible(boolean visible) {
		// Removing first, then adding only when shown, means repeated setVisible(true) never
		// registers twice and a hidden window leaves neither listener behind.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyProcessor);
		dragSource.removeDragSourceMotionListener(motionListener);
		if (visible) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyProcessor);
			dragSource.addDragSourceMotionListener(motionListener);
		}
		super.setVisible(visible);
	}

	public void dispose() {
		// Goes through setVisible(false) so the key processor and motion listener are removed
		// before disposal.
		setVisible(false);
		super.dispose();
	}

	private void pick() {
		// With nothing selected the text stays as it is, but the list still hides and the focus
		// returns to the field.
		if (list.getSelectedValue() != null)
			inputField.setText((String) list.getSelectedValue());
		listPane.setVisible(false);
		inputField.requestFocusInWindow();
	}

	private void moveTo(Point mouse) {
		if (mouse == null || dragStart == null)
			return;
		Point loc = getLocationOnScreen();
		// Example: window at (100,100), dragStart (150,110), pointer (160,115) gives a shift of
		// (10,5), so the window moves to (110,105) and dragStart becomes (160,115).
		loc.translate(mouse.x - dragStart.x, mouse.y - dragStart.y);
		setLocation(loc);
		dragStart = mouse;
	}

	/** Enables the button for a name and lists the earlier names that it begins. */
	static void refresh(ListPanel panel) {
		String text = panel.inputField.getText().trim();
		panel.button.setEnabled(text.length() > 0);
		DefaultListModel model = panel.list.getListModel();
		model.clear();
		for (int i = 0; i < history.size(); i++) {
			String name = (String) history.get(i);
			// Empty text matches nothing, and the prefix test is case-sensitive; the exact name is
			// left out. History [alice, al, bob] with text "al" lists only alice.
			if (text.length() > 0 && name.startsWith(text) && !name.equals(text))
				model.addElement(name);
		}
		// Since refresh runs later through invokeLater, the focus may have left the field by then;
		// the list is shown only while the field still owns it.
		if (model.isEmpty() || !panel.inputField.isFocusOwner()) {
			panel.listPane.setVisible(false);
			return;
		}
		// Six matches give four visible rows; two give two.
		panel.list.setVisibleRowCount(Math.min(model.size(), MAX_ROWS));
		JComponent field = panel.inputField;
		// Converts the field's bottom-left corner into layered pane coordinates, so the list sits
		// right under the field at the field's width.
		Point p = SwingUtilities.convertPoint(field, 0, field.getHeight(), panel.getLayeredPane());
		panel.listPane.setBounds(p.x, p.y, field.getWidth(), panel.listPane.getPreferredSize().height);
		panel.listPane.setVisible(true);
		panel.listPane.revalidate();
	}

	/** Shows the status text under the form while the login window is up. */
	static void setStatus(final String text) {
		// Reads instance once; before any window is built it is null and the call does nothing.
		final ListPanel panel = instance;
		if (panel != null)
			EventQueue.invokeLater(() -> {
				// pack on a disposed frame would make it displayable again, so a late status is
				// dropped once the window is gone; pack resizes the window to fit the text.
				if (panel.isDisplayable()) {
					panel.status.setText(text);
					panel.pack();
				}
			});
	}

	static Runnable createTask(ListPanel panel) {
		return new DeferredWorker(panel);
	}

	static Component getDragSourceList() {
		return instance;
	}
	static int getDragAreaHeight(ListPanel panel) {
		return STRIP_HEIGHT;
	}
	static void setDragStart(ListPanel panel, Point origin) {
		// origin is relative to the window; adding the window's screen location gives the screen
		// point that drag motion events are compared with.
		panel.dragStart = panel.getLocationOnScreen();
		panel.dragStart.translate(origin.x, origin.y);
	}

	static JTextField getInputField(ListPanel panel) {
		return panel.inputField;
	}
	static JPasswordField getPasswordField(ListPanel panel) {
		return panel.passwordField;
	}
	static JTextComponent getInput(ListPanel panel) {
		return panel.passwordField;
	}
	static Component getSuggestionPane(ListPanel panel) {
		return panel.listPane;
	}
	static AbstractButton getButton(ListPanel panel) {
		return panel.button;
	}
	static AbstractButton getActionButton(ListPanel panel) {
		return panel.button;
	}
	static HintPopup getPopup(ListPanel panel) {
		return panel.popup;
	}
	static Cursor getDefaultCursor(ListPanel panel) {
		return panel.defaultCursor;
	}
	static Cursor getHoverCursor(ListPanel panel) {
		return panel.hoverCursor;
	}
}
