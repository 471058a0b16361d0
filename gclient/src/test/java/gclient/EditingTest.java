/*
 * Drives the running client's editors with a real Robot pointer and keyboard, and checks the
 * results through the system clipboard, the command line's text and the lines the client sends to
 * the server side. The client is started once through ClientStartTest.start, and one shared Robot
 * serves every test. After each test, closeMenus clears any menu left open. Swing state is read on
 * the event thread through onEdt, which blocks until its job finishes. The tests share the one
 * client, so the command history, the clipboard and the command line carry over from one test to
 * the next. Tests of node-bound fields build an Owner with a TitledNode and show it in a frame of
 * its own.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The editors of the running client: their menus and keys, the history drop-down. */
public class EditingTest {
	/**
	 * Created once in start, after the client is up, and used by every static helper here.
	 */
	static Robot robot;

	@BeforeClass
	public static void start() throws Exception {
		ClientStartTest.start();
		robot = new Robot();
		// Makes the robot sleep 10 ms after each event it generates, so the event queue keeps pace
		// with the synthetic input.
		robot.setAutoDelay(10);
	}

	@After
	public void closeMenus() throws Exception {
		// Runs on the event thread so that the next test starts with no popup menu showing.
		EventQueue.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	/**
	 * Runs job on the event thread and waits for it; the one-element array carries the result out
	 * of the lambda, and a checked exception is wrapped in RuntimeException, which invokeAndWait
	 * then reports to the caller as an InvocationTargetException.
	 */
	static <T> T onEdt(Callable<T> job) throws Exception {
		Object[] result = new Object[1];
		EventQueue.invokeAndWait(() -> {
			try {
				result[0] = job.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Unchecked cast: the caller's T decides the type, so a wrong T fails only where the
		// result is used.
		return (T) result[0];
	}
	/** Click with a real pointer at x, y of the component (its centre for x < 0). */
	static void click(Component c, int x, int y, int button) throws Exception {
		// getLocationOnScreen throws IllegalComponentStateException if the component is not
		// showing, so c must already be on screen.
		Point p = onEdt(() -> c.getLocationOnScreen());
		// Example: for a 100×20 component at (300, 200) with x = y = -1, the pointer goes to (350,
		// 210).
		robot.mouseMove(p.x + (x < 0 ? c.getWidth() / 2 : x), p.y + (y < 0 ? c.getHeight() / 2 : y));
		robot.mousePress(button);
		robot.mouseRelease(button);
		// waitForIdle lets the click's events be dispatched, and the empty invokeAndWait then lets
		// any events their handlers posted run before the caller checks anything.
		robot.waitForIdle();
		EventQueue.invokeAndWait(() -> { });
	}
	/**
	 * A modifier of 0 means a plain key; otherwise the modifier is held down around the key, as
	 * for Shift+Insert.
	 */
	static void key(int modifier, int code) {
		if (modifier != 0)
			robot.keyPress(modifier);
		robot.keyPress(code);
		robot.keyRelease(code);
		if (modifier != 0)
			robot.keyRelease(modifier);
		robot.waitForIdle();
	}
	static String text(javax.swing.text.JTextComponent c) throws Exception {
		return onEdt(() -> c.getText());
	}
	/** Show the elements of the Owner (as the tree puts their views there) in a window of its own, focused. */
	static JFrame show(Owner owner) throws Exception {
		JFrame frame = onEdt(() -> {
			JFrame f = new JFrame();
			f.add(owner);
			f.pack();
			f.setVisible(true);
			return f;
		});
		// Polls focus up to 40 times at 50 ms, about 2 s, and returns the frame even if it never
		// gets the focus.
		for (int i = 0; i < 40 && !onEdt(() -> frame.isFocused()); i++)
			Thread.sleep(50);
		return frame;
	}
	static String clipboard() throws Exception {
		// Throws UnsupportedFlavorException if the clipboard holds no text.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}
	static void setClipboard(String text) {
		// The null owner means no one is told when the contents are later replaced.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}
	static MenuBuilder dropDown() throws Exception {
		MenuBuilder menu = AppContext.getMenuBuilder();
		// A left click on the centre of the builder's anchor opens the drop-down; the same builder
		// object comes back each time, so callers may ignore the result after the first call.
		click(menu.anchor, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(onEdt(() -> menu.popup.isShowing()));
		return menu;
	}

	@Test
	public void outputMenuCopiesTheSelection() throws Exception {
		MainPanel frame = AppContext.getMainFrame();
		JTextPane output = ClientStartTest.output();
		ClientStartTest.send("first words\n");
		ClientStartTest.waitForOutput("first words");
		EventQueue.invokeAndWait(() -> output.select(0, 0));
		// Nothing is selected at this point, so the right click at (20, 8) in the output pane must
		// open a menu whose copy and cut items are disabled.
		click(output, 20, 8, InputEvent.BUTTON3_DOWN_MASK);
		// The popup is reached as the parent of the panel's copy item.
		JPopupMenu popup = (JPopupMenu) EditorPanel.getCopyItem(frame.outputPanel).getParent();
		assertTrue(onEdt(() -> popup.isShowing()));
		assertFalse(EditorPanel.getCopyItem(frame.outputPanel).isEnabled());
		assertFalse(EditorPanel.getCutItem(frame.outputPanel).isEnabled());
		closeMenus();
		EventQueue.invokeAndWait(() -> {
			// Example: if "first words" starts at offset k, the selection is k+6 to k+11, which is
			// "words".
			int at = output.getText().indexOf("first words") + 6;
			output.select(at, at + 5);
		});
		// The menu is opened again with text selected, so cut is now enabled and the copy click
		// puts the selection on the clipboard.
		click(output, 20, 8, InputEvent.BUTTON3_DOWN_MASK);
		assertTrue(EditorPanel.getCutItem(frame.outputPanel).isEnabled());
		click(EditorPanel.getCopyItem(frame.outputPanel), -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("words", clipboard());
	}

	@Test
	public void dropDownListsTheLatestCommandsAndPutsOneInTheCommandLine() throws Exception {
		for (String command : new String[] {"look", "say hi"}) {
			ClientStartTest.type(command);
			ClientStartTest.press(KeyEvent.VK_ENTER, 0);
			// readLine blocks until the command reaches the server side, so each command is sent
			// before the next one is typed.
			assertEquals(command, ClientStartTest.fromClient.readLine());
		}
		MenuBuilder menu = dropDown();
		// The newest command comes first, so after "look" and then "say hi", "say hi" is at index
		// 0.
		assertEquals("say hi", menu.historyItems[0].getText());
		assertEquals("look", menu.historyItems[1].getText());
		// The copy item is hidden here; in the next test, with text on the command line, it shows.
		assertFalse(onEdt(() -> menu.copyItem.isShowing()));
		click(menu.historyItems[1], -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("look", ClientStartTest.inputText());
	}

	@Test
	public void dropDownEditsTheCommandLineAndCopiesTheOutput() throws Exception {
		ClientStartTest.type("north");
		MenuBuilder menu = dropDown();
		assertTrue(onEdt(() -> menu.copyItem.isShowing()));
		click(menu.cutItem, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("", ClientStartTest.inputText());
		assertEquals("north", clipboard());
		ClientStartTest.type("go ");
		// Puts the caret after "go ", so the paste inserts "north" there and gives "go north".
		EventQueue.invokeAndWait(() -> ClientStartTest.input().setCaretPosition(3));
		// The cut click closed the drop-down, so it is opened again; the returned builder is the
		// same menu object.
		dropDown();
		click(menu.pasteItem, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("go north", ClientStartTest.inputText());
		dropDown();
		click(menu.copyItem, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("go north", clipboard());
		ClientStartTest.send("all of it\n");
		ClientStartTest.waitForOutput("all of it");
		ClientStartTest.type("");
		// With the output selection collapsed, the content item is expected to copy text that
		// contains the received line and its newline.
		EventQueue.invokeAndWait(() -> ClientStartTest.output().select(0, 0));
		dropDown();
		click(menu.contentItem, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(clipboard().contains("all of it\n"));
	}

	/**
	 * Counts onEdit calls from every field built by field; it is static so the anonymous nodes can
	 * reach it, and the tests reset it before counting.
	 */
	static int edits;

	/**
	 * Builds an EditableNode with an empty title whose onEdit only counts, so a test can see how
	 * often an edit is reported.
	 */
	static EditableNode field(String name, ParentNode parent) {
		return new EditableNode(name, parent) {
			protected String getTitle() {
				return "";
			}
			void onEdit() {
				edits++;
			}
		};
	}

	@Test
	public void nodeBoundFieldSelectsAllOnFocusReportsTheFirstEditAndSendsItsTextOnEnter() throws Exception {
		Owner owner = new Owner();
		TitledNode form = new TitledNode("form", owner);
		EditorTextField first = (EditorTextField) field("first", form).getComponent();
		EditorTextField field = (EditorTextField) field("name", form).getComponent();
		// Gives the second field the text "old", so the selection made when it gains focus can be
		// seen.
		EventQueue.invokeAndWait(() -> field.setText("old"));
		JFrame frame = show(owner);
		// Focuses the first field, so that the Tab below moves the focus into the second one.
		click(first, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		// Reset after the click, so only the edits from the Tab onward are counted.
		edits = 0;
		key(0, KeyEvent.VK_TAB);
		assertEquals("old", onEdt(() -> field.getSelectedText()));
		key(0, KeyEvent.VK_N);
		key(0, KeyEvent.VK_E);
		key(0, KeyEvent.VK_W);
		assertEquals("new", text(field));
		// the selection's removal (the field is empty then) and the first letter; not the letters after it
		assertEquals(2, edits);
		key(0, KeyEvent.VK_ENTER);
		// Enter sends the field's text to the server as one line.
		assertEquals("new", ClientStartTest.fromClient.readLine());
		EventQueue.invokeAndWait(frame::dispose);
	}

	@Test
	public void nodeBoundFieldCopiesCutsAndPastesByMenuAndKeys() throws Exception {
		Owner owner = new Owner();
		EditorTextField field = (EditorTextField) field("notes", new TitledNode("form2", owner)).getComponent();
		JFrame frame = show(owner);
		click(field, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		EventQueue.invokeAndWait(() -> {
			field.setText("one two");
			field.select(0, 0);
		});
		// getMenuItems returns a raw Vector; this test uses indices 0, 1 and 3 as copy, cut and
		// paste and leaves index 2 unused.
		java.util.Vector items = onEdt(() -> field.getMenuItems());
		JMenuItem copy = (JMenuItem) items.get(0), cut = (JMenuItem) items.get(1), paste = (JMenuItem) items.get(3);
		click(field, 5, 5, InputEvent.BUTTON3_DOWN_MASK);
		assertTrue(onEdt(() -> paste.isShowing() && paste.isEnabled()));
		// With an empty selection, only paste is offered as enabled.
		assertFalse(copy.isEnabled() || cut.isEnabled());
		closeMenus();
		EventQueue.invokeAndWait(() -> field.select(4, 7));
		click(field, 5, 5, InputEvent.BUTTON3_DOWN_MASK);
		assertTrue(copy.isEnabled() && cut.isEnabled());
		click(copy, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("two", clipboard());
		// The selection is set again before the cut, so the cut does not depend on the state the
		// copy left behind.
		EventQueue.invokeAndWait(() -> field.select(4, 7));
		click(field, 5, 5, InputEvent.BUTTON3_DOWN_MASK);
		click(cut, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("one ", text(field));
		// With the caret at 0, the pasted "two" lands before "one ", which gives "twoone ".
		EventQueue.invokeAndWait(() -> field.setCaretPosition(0));
		click(field, 5, 5, InputEvent.BUTTON3_DOWN_MASK);
		click(paste, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("twoone ", text(field));
		EventQueue.invokeAndWait(() -> field.select(0, 3));
		// Shift+Delete cuts the selected "two", leaving "one ", and Shift+Insert at offset 4 then
		// pastes it back to give "one two".
		key(KeyEvent.VK_SHIFT, KeyEvent.VK_DELETE);
		assertEquals("one ", text(field));
		EventQueue.invokeAndWait(() -> field.setCaretPosition(4));
		key(KeyEvent.VK_SHIFT, KeyEvent.VK_INSERT);
		assertEquals("one two", text(field));
		EventQueue.invokeAndWait(() -> field.select(0, 3));
		// Ctrl+Insert copies the selection without changing the text.
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_INSERT);
		assertEquals("one", clipboard());
		EventQueue.invokeAndWait(frame::dispose);
	}

	@Test
	public void passwordFieldSelectsAllPastesWithShiftInsertAndSendsOnEnter() throws Exception {
		Owner owner = new Owner();
		TitledNode node = new TitledNode("login", owner);
		EditorTextField user = (EditorTextField) field("user", node).getComponent();
		SecureInputField field = new SecureInputField(node);
		EventQueue.invokeAndWait(() -> {
			// The password field is added to the node's component on the event thread, next to the
			// user field.
			node.getComponent().add(field);
			field.setText("typo");
		});
		JFrame frame = show(owner);
		// Set before the focus moves, so Shift+Insert replaces the selected "typo" with this text.
		setClipboard("s3cret");
		click(user, -1, -1, InputEvent.BUTTON1_DOWN_MASK);
		key(0, KeyEvent.VK_TAB);
		assertEquals("typo", onEdt(() -> field.getSelectedText()));
		key(KeyEvent.VK_SHIFT, KeyEvent.VK_INSERT);
		// getPassword returns a char array, which is turned into a String for the comparison.
		assertEquals("s3cret", new String(onEdt(() -> field.getPassword())));
		key(0, KeyEvent.VK_ENTER);
		assertEquals("s3cret", ClientStartTest.fromClient.readLine());
		EventQueue.invokeAndWait(frame::dispose);
	}

	@Test
	public void commandLineUndoesItsEdits() throws Exception {
		CommandInputArea input = ClientStartTest.input();
		ClientStartTest.type("");
		// The click gives the command line the focus, so the typed letters reach it.
		click(input, 5, 5, InputEvent.BUTTON1_DOWN_MASK);
		key(0, KeyEvent.VK_A);
		key(0, KeyEvent.VK_B);
		assertEquals("ab", text(input));
		// Each Ctrl+Z undoes one typed letter, so two undos go from "ab" to "a" and then to "".
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		assertEquals("a", text(input));
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		assertEquals("", text(input));
	}
}
