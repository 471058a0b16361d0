/*
 * Drives the options dialog through real keyboard and mouse events from a Robot against one shared
 * main window. The @BeforeClass setup builds the option pages and shows the frame. Each test then
 * calls pick, which opens the dialog with Ctrl+Comma when needed and clicks a tree row. The test
 * flips controls, presses Apply and reads the stored values back through AppContext. All tests
 * share the static options and one settings file, so a value one test applies stays visible to the
 * tests after it.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** The options dialog as the main window opens it (Ctrl+Comma), with the pages built as their constructors show. */
public class OptionsTest {
	/**
	 * Shown once in start and reused by every test; pick brings it to the front whenever the
	 * dialog must be reopened.
	 */
	static MainPanel frame;
	static Robot robot;
	static BooleanOption parent, child, inverted;
	static CheckBoxOption mode;
	static GroupPanel group;
	static OptionsPanel connection;

	@BeforeClass
	public static void start() throws Exception {
		// A fresh empty temp file must be named before loadSettings reads it, so that
		// hasConfigValue checks see only values applied by these tests.
		System.setProperty(AppContext.SETTINGS_PROPERTY, File.createTempFile("gclient", ".properties").getPath());
		AppContext.loadSettings();
		// The options and the frame are Swing objects, so they are built on the event thread;
		// invokeAndWait makes sure the fields are set before the Robot starts.
		EventQueue.invokeAndWait(() -> {
			parent = new BooleanOption(-1, "parent", "", "", "parent", true);
			child = new BooleanOption(-1, "child", "", "", "child", false);
			parent.addChild(child);
			group = new GroupPanel(1, "group", "group description", new SettingNode[] { parent, null, child });
			inverted = new BooleanOption(1, "inverted", "inverted", "inverted description", "inverted", false, true);
			mode = new CheckBoxOption(1, "mode", "mode", "mode description", "mode");
			connection = new OptionsPanel(2, "connection", "connection description");
			frame = new MainPanel();
			frame.setVisible(true);
		});
		robot = new Robot();
		// A 40 ms pause after each Robot event gives the dialog time to react before the next key
		// or click.
		robot.setAutoDelay(40);
		// The Ctrl+Comma keystroke in pick only reaches the frame once it holds focus.
		waitFor(() -> frame.isFocused());
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		ListPanelTest.waitFor(robot, condition);
	}

	/**
	 * Turns a rectangle relative to c into a screen point. The x offset is half the width but at
	 * most 8 px, so a wide tree row is hit near its left end: a 200 px row is clicked at x + 8, a
	 * 10 px box at x + 5.
	 */
	static void clickAt(Component c, Rectangle r) throws Exception {
		Point[] at = new Point[1];
		EventQueue.invokeAndWait(() -> at[0] = c.getLocationOnScreen());
		robot.mouseMove(at[0].x + r.x + Math.min(r.width / 2, 8), at[0].y + r.y + r.height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	static void click(Component c) throws Exception {
		clickAt(c, new Rectangle(0, 0, c.getWidth(), c.getHeight()));
	}

	/** Open the options with Ctrl+Comma and pick the page of node in the tree. */
	static TreeBrowser pick(SettingNode node) throws Exception {
		// The shortcut is sent only when the dialog is not already showing, so several pick calls
		// in one test reuse the open dialog.
		TreeBrowser browser = TreeBrowser.getInstance();
		if (!browser.isShowing()) {
			EventQueue.invokeAndWait(() -> frame.toFront());
			waitFor(() -> frame.isFocused());
			robot.keyPress(KeyEvent.VK_CONTROL);
			robot.keyPress(KeyEvent.VK_COMMA);
			robot.keyRelease(KeyEvent.VK_COMMA);
			robot.keyRelease(KeyEvent.VK_CONTROL);
			waitFor(() -> browser.isShowing());
		}
		// Rows are matched by the identity of their user object, so pick(null) selects a row whose
		// user object is null; if nothing matches, row[0] stays null and clickAt cannot compute a
		// point.
		Rectangle[] row = new Rectangle[1];
		EventQueue.invokeAndWait(() -> {
			for (int r = 0; r < browser.tree.getRowCount(); r++)
				if (((DefaultMutableTreeNode) browser.tree.getPathForRow(r).getLastPathComponent()).getUserObject() == node)
					row[0] = browser.tree.getRowBounds(r);
		});
		clickAt(browser.tree, row[0]);
		// A matching description text confirms that the page switched; a null node expects an
		// empty description.
		waitFor(() -> TreeBrowser.getDescriptionField(browser).getText().equals(node == null ? "" : node.description));
		return browser;
	}

	@Test
	public void pickPage() throws Exception {
		TreeBrowser browser = pick(mode);
		waitFor(() -> mode.checkBox.isShowing());
		pick(null);
		assertFalse(mode.checkBox.isShowing());
		pick(group);
		waitFor(() -> parent.checkBox.isShowing() && child.checkBox.isShowing());
		// Only pages were switched and nothing was edited, so Apply stays disabled.
		assertFalse(browser.applyButton.isEnabled());
	}

	/** Unticking a box disables its children; Apply stores the changed values only, as 1/2 or as an inverted boolean. */
	@Test
	public void toggleAndApply() throws Exception {
		TreeBrowser browser = pick(group);
		waitFor(() -> child.checkBox.isEnabled());
		// parent starts ticked, so this click unticks it; that disables child and enables Apply.
		click(parent.checkBox);
		waitFor(() -> !child.checkBox.isEnabled() && browser.applyButton.isEnabled());
		pick(mode);
		click(mode.checkBox);
		pick(inverted);
		assertTrue(inverted.checkBox.isSelected());
		// Two clicks bring inverted back to its starting state, so Apply stores no value for it,
		// just as child, which was never changed, gets none.
		click(inverted.checkBox);
		click(inverted.checkBox);
		click(browser.applyButton);
		waitFor(() -> !browser.applyButton.isEnabled());
		assertEquals("false", AppContext.getConfigValue("parent"));
		// mode was ticked once, so it is stored as the number 2 and not as a boolean string.
		assertEquals(2, AppContext.getIntValue("mode"));
		assertFalse(AppContext.hasConfigValue("inverted"));
		assertFalse(AppContext.hasConfigValue("child"));
		// With inverted shown as ticked while its value is false, one click unticks the box and
		// Apply stores "true".
		click(inverted.checkBox);
		click(browser.applyButton);
		waitFor(() -> "true".equals(AppContext.getConfigValue("inverted")));
	}

	/** The master toggle enables the fields, the second toggle its own four; Apply keeps host and port for the start. */
	@Test
	public void connectionOptions() throws Exception {
		TreeBrowser browser = pick(connection);
		JTextField port = (JTextField) OptionsPanel.getPortField(connection);
		waitFor(() -> port.isShowing() && !port.isEnabled());
		click(OptionsPanel.getMasterToggle(connection));
		waitFor(() -> port.isEnabled() && !OptionsPanel.getSubFieldOne(connection).isEnabled());
		click(OptionsPanel.getSubToggle(connection));
		waitFor(() -> OptionsPanel.getSubFieldFour(connection).isEnabled());
		// End moves the caret past the default port, and typing 1 appends a digit, so the stored
		// value becomes DEFAULT_PORT * 10 + 1.
		click(port);
		robot.keyPress(KeyEvent.VK_END);
		robot.keyRelease(KeyEvent.VK_END);
		robot.keyPress(KeyEvent.VK_1);
		robot.keyRelease(KeyEvent.VK_1);
		click(browser.applyButton);
		waitFor(() -> AppContext.getIntValue(AppContext.PORT_KEY) == AppContext.DEFAULT_PORT * 10 + 1);
		// Unticking the master toggle disables the port and the sub fields again, and the next
		// Apply removes the stored port.
		click(OptionsPanel.getMasterToggle(connection));
		waitFor(() -> !port.isEnabled() && !OptionsPanel.getSubFieldFour(connection).isEnabled());
		click(browser.applyButton);
		waitFor(() -> !AppContext.hasConfigValue(AppContext.PORT_KEY));
	}

	/** The slider takes the latest value once it stops changing. */
	@Test
	public void delayedSliderValue() throws Exception {
		ValueSlider slider = new ValueSlider();
		// Two quick schedules leave only the latest value, 30, on the slider; an empty string then
		// sets it to 0.
		DelayedValueSetter setter = new DelayedValueSetter(slider);
		setter.schedule("7");
		setter.schedule("30");
		waitFor(() -> slider.getValue() == 30);
		setter.schedule("");
		waitFor(() -> slider.getValue() == 0);
	}
}
