/*
 * Tests the login window ListPanel with a Robot. Each test gets a fresh panel over the fixed name
 * history alice, albert and bob, a connect listener that counts its calls, and a focused window.
 * waitFor polls a condition on the event thread for up to 5 s and fails the test if it does not
 * hold by then; NodeTypesTest reuses its static form. The tests cover name suggestions, the
 * remembered toggle, where Enter goes, the Caps Lock hint and dragging the window.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ListPanelTest {
	ListPanel panel;
	/**
	 * Incremented by the action listener given to the panel, so it counts connect requests.
	 */
	int connects;
	Robot robot;

	@Before
	public void open() throws Exception {
		// Set only when absent, so the toggle's preference goes to a temp file, and later tests in
		// the same JVM reuse the first file.
		if (System.getProperty("gclient.settings") == null)
			System.setProperty("gclient.settings", java.io.File.createTempFile("gclient", ".properties").getPath());
		// history is static, so it is cleared and refilled for each test; its order decides the
		// suggestion order and the name at index 0 after a connect.
		ListPanel.history.clear();
		ListPanel.history.add("alice");
		ListPanel.history.add("albert");
		ListPanel.history.add("bob");
		EventQueue.invokeAndWait(() -> {
			panel = new ListPanel(e -> connects++);
			panel.setVisible(true);
		});
		robot = new Robot();
		robot.setAutoDelay(40);
		// Key events go to the focused window, so the test waits for the focus before typing.
		waitFor(() -> panel.isFocused());
	}

	@After
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> panel.dispose());
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(robot, condition);
	}
	/** Check the condition on the event thread until it holds, for up to 5 s. */
	static void waitFor(Robot robot, Callable<Boolean> condition) throws Exception {
		// The array carries the result out of the lambda: 100 tries at 50 ms give about 5 s, and
		// the delay comes before each check, so even a condition that already holds costs 50 ms.
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 100 && !ok[0]; i++) {
			robot.delay(50);
			EventQueue.invokeAndWait(() -> {
				try {
					ok[0] = condition.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}
		assertTrue("condition not met in time", ok[0]);
	}

	/**
	 * Does not wait for idle; callers follow it with waitFor.
	 */
	void key(int code) {
		robot.keyPress(code);
		robot.keyRelease(code);
	}

	void focus(java.awt.Component c) throws Exception {
		EventQueue.invokeAndWait(() -> c.requestFocusInWindow());
		// requestFocusInWindow only asks for the focus, so the wait confirms that the focus
		// arrived.
		waitFor(() -> c.isFocusOwner());
	}

	/**
	 * Depth-first search over descendants in component order; returns the first match, never c
	 * itself, or null if none matches.
	 */
	static java.awt.Component find(java.awt.Container c, Class type) {
		for (java.awt.Component child : c.getComponents()) {
			java.awt.Component found = type.isInstance(child) ? child : child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Open, type a name, pick a suggestion, keep the toggle, connect with Enter, drag by the top strip. */
	@Test
	public void loginWindowJob() throws Exception {
		// With an empty name, the connect button is off.
		assertFalse(ListPanel.getButton(panel).isEnabled());
		focus(ListPanel.getInputField(panel));
		key(KeyEvent.VK_A);
		key(KeyEvent.VK_L);
		// "al" matches alice and albert but not bob, and the list keeps the history's order.
		waitFor(() -> ListPanel.getSuggestionPane(panel).isVisible() && ListPanel.getButton(panel).isEnabled());
		EventQueue.invokeAndWait(() -> {
			ModelList list = (ModelList) ((javax.swing.JScrollPane) ListPanel.getSuggestionPane(panel)).getViewport().getView();
			assertEquals("[alice, albert]", list.getListModel().toString());
		});
		// Two Downs reach the second suggestion, and Enter puts "albert" in the field and closes
		// the list.
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		waitFor(() -> "albert".equals(ListPanel.getInputField(panel).getText()) && !ListPanel.getSuggestionPane(panel).isVisible());

		javax.swing.JCheckBox toggle = (javax.swing.JCheckBox) find(panel.getContentPane(), javax.swing.JCheckBox.class);
		// Each click flips the box, and the stored preference follows it each time.
		EventQueue.invokeAndWait(() -> toggle.doClick());
		assertTrue(AppContext.getBoolean(CheckboxStateListener.preferenceKey));
		EventQueue.invokeAndWait(() -> toggle.doClick());
		assertFalse(AppContext.getBoolean(CheckboxStateListener.preferenceKey));

		focus(ListPanel.getPasswordField(panel));
		// With the button on, Enter in the password field connects once, and the name used moves
		// to the front of the history.
		key(KeyEvent.VK_ENTER);
		waitFor(() -> connects == 1);
		assertEquals("albert", ListPanel.history.get(0));

		// Twenty moves of (3, 2) with the button held on the top strip move the pointer by (60,
		// 40), and the window must move by exactly that.
		Point start = panel.getLocationOnScreen();
		robot.mouseMove(start.x + 30, start.y + 10);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 20; i++)
			robot.mouseMove(start.x + 30 + 3 * i, start.y + 10 + 2 * i);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> panel.getLocationOnScreen().equals(new Point(start.x + 60, start.y + 40)));
	}

	/** Enter in either field does nothing while the list or the hint is up, clicks the button when it is on, else moves the focus. */
	@Test
	public void enterBranches() throws Exception {
		javax.swing.JTextField input = ListPanel.getInputField(panel), password = ListPanel.getPasswordField(panel);
		focus(input);
		// With an empty name the button is off, so Enter moves the focus from the name field to
		// the password field, and back again.
		EventQueue.invokeAndWait(() -> input.postActionEvent());
		waitFor(() -> password.isFocusOwner());
		EventQueue.invokeAndWait(() -> password.postActionEvent());
		waitFor(() -> input.isFocusOwner());
		EventQueue.invokeAndWait(() -> input.setText("x"));
		waitFor(() -> ListPanel.getButton(panel).isEnabled());
		// postActionEvent runs the listeners at once, so each Enter sees the list or the hint
		// exactly as set just before it: the visible list blocks the password field's Enter, and
		// the visible hint blocks the name field's.
		EventQueue.invokeAndWait(() -> {
			ListPanel.getSuggestionPane(panel).setVisible(true);
			password.postActionEvent();
			ListPanel.getSuggestionPane(panel).setVisible(false);
			ListPanel.getPopup(panel).setVisible(true);
			input.postActionEvent();
			ListPanel.getPopup(panel).setVisible(false);
		});
		assertEquals(0, connects);
		EventQueue.invokeAndWait(() -> {
			password.postActionEvent();
			input.postActionEvent();
		});
		// With both hidden and the button on, each of the two Enters connects.
		assertEquals(2, connects);
	}

	/** The hint shows while Caps Lock is on and the password field has the focus; a key that turns it off or a focus loss hides it. */
	@Test
	public void capsLockHint() throws Exception {
		javax.swing.JTextField input = ListPanel.getInputField(panel), password = ListPanel.getPasswordField(panel);
		// Six characters, so that selecting everything on focus gives the range 0 to 6.
		EventQueue.invokeAndWait(() -> password.setText("secret"));
		focus(password);
		assertFalse(ListPanel.getPopup(panel).isVisible());
		key(KeyEvent.VK_CAPS_LOCK);
		// The finally block turns Caps Lock off again, so the keyboard state is restored even if
		// an assertion fails.
		try {
			waitFor(() -> ListPanel.getPopup(panel).isVisible());
			focus(input);
			assertFalse(ListPanel.getPopup(panel).isVisible());
			focus(password);
			// Coming back to the password field selects all its text and shows the hint again.
			waitFor(() -> ListPanel.getPopup(panel).isVisible() && password.getSelectionStart() == 0 && password.getSelectionEnd() == 6);
		} finally {
			key(KeyEvent.VK_CAPS_LOCK);
		}
		waitFor(() -> !ListPanel.getPopup(panel).isVisible());
	}
}
