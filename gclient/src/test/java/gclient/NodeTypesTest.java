/*
 * Builds element-tree nodes of several kinds under a fresh TitledNode in the main window's element
 * area, and works their widgets with a Robot, with off-screen paints and with events dispatched
 * directly. The client is started once through ClientStartTest, and the main window's position is
 * saved, so the tests that push the window to the screen's right edge can be undone. After each
 * test, clear closes menus, removes every view from the elements and moves the window back.
 * Commands are checked by reading the lines the client sends through ClientStartTest.fromClient.
 * The helpers find screen points, wait for the popup that shows, check that a menu fits on the
 * screen and count pixels of one colour.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The element tree's node types and their widgets, built as their constructors show
 * under a TitledNode in the main window's Owner and used with the pointer.
 */
public class NodeTypesTest {
	static Robot robot;
	/**
	 * The main window's position at start, restored after each test and in the middle of the menu
	 * test.
	 */
	static Point frameAt;
	/**
	 * The parent of this test's nodes, made by root under the main frame's elements.
	 */
	TitledNode root;

	@BeforeClass
	public static void start() throws Exception {
		ClientStartTest.start();
		// the widgets' colours and the cell padding are read under the hidden (empty) key
		AppContext.setConfigValue("", "3");
		robot = new Robot();
		robot.setAutoDelay(20);
		frameAt = AppContext.getMainFrame().getLocation();
	}

	@After
	public void clear() throws Exception {
		// All on the event thread: closes menus, drops the last test's views, moves the window
		// back and lays it out again.
		EventQueue.invokeAndWait(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			AppContext.getMainFrame().elements.removeAll();
			AppContext.getMainFrame().setLocation(frameAt);
			AppContext.getMainFrame().validate();
		});
	}

	/** A plain node with the given view, command and menu. */
	static class Element extends TipSource {
		/**
		 * The command the node reports; null where a test does not need one.
		 */
		final String command;
		/**
		 * The menu the node returns as its cell value; null for no menu.
		 */
		final CellValue menu;

		Element(String name, ParentNode parent, String command, CellValue menu) {
			super(name, parent);
			this.command = command;
			this.menu = menu;
		}
		protected String getTitle() {
			return "";
		}
		String getCommand() {
			return command;
		}
		CellValue getCellValue() {
			return menu;
		}
	}

	<T> T onEdt(Callable<T> task) throws Exception {
		return EditingTest.onEdt(task);
	}
	void waitFor(Callable<Boolean> condition) throws Exception {
		ListPanelTest.waitFor(robot, condition);
	}
	void root(String name) throws Exception {
		EventQueue.invokeAndWait(() -> root = new TitledNode(name, AppContext.getMainFrame().elements));
	}
	void show() throws Exception {
		// validate lays out the views just added, and waitForIdle lets them paint before the
		// pointer is used.
		EventQueue.invokeAndWait(() -> AppContext.getMainFrame().validate());
		robot.waitForIdle();
	}
	Point at(Component c, int dx, int dy) throws Exception {
		// A negative offset counts back from the right or bottom edge: dx = -3 on a component 80
		// wide gives x + 77.
		return onEdt(() -> {
			Point p = c.getLocationOnScreen();
			p.translate(dx < 0 ? c.getWidth() + dx : dx, dy < 0 ? c.getHeight() + dy : dy);
			return p;
		});
	}
	void click(Point p, int button, int count) {
		robot.mouseMove(p.x, p.y);
		// Repeated presses at the same point make a multi-click, so count 2 is a double click.
		for (int i = 0; i < count; i++) {
			robot.mousePress(button);
			robot.mouseRelease(button);
		}
		robot.waitForIdle();
	}
	/** @return the popup menu that shows, once it does */
	JPopupMenu popup() throws Exception {
		// Waits until a menu is on the selection path, then takes the path's first element as the
		// popup.
		waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
		return onEdt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
	}
	void assertOnScreen(JPopupMenu menu) throws Exception {
		Rectangle r = onEdt(() -> new Rectangle(menu.getLocationOnScreen(), menu.getSize()));
		// The bounds are checked against the toolkit's screen size, measured from (0, 0).
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		assertTrue(r.toString(), r.x >= 0 && r.y >= 0 && r.x + r.width <= screen.width && r.y + r.height <= screen.height);
	}
	/** Move the main window so that the component's right end is at the screen's right edge. */
	void toRightEdge(Component c) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// Shifts the window right by the gap: with a screen 1920 wide and the component ending
			// at 1500, the window moves 420 to the right.
			int right = c.getLocationOnScreen().x + c.getWidth();
			Point p = AppContext.getMainFrame().getLocation();
			AppContext.getMainFrame().setLocation(p.x + Toolkit.getDefaultToolkit().getScreenSize().width - right, p.y);
		});
		robot.waitForIdle();
	}
	static int count(BufferedImage image, Rectangle area, Color color) {
		int n = 0;
		for (int x = area.x; x < area.x + area.width; x++)
			for (int y = area.y; y < area.y + area.height; y++)
				if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
					n++;
		return n;
	}
	static BufferedImage paint(JComponent c, int width, int height) {
		// The component is sized and painted into a new RGB image of the same size, off screen and
		// on the calling thread.
		c.setSize(width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		return image;
	}

	@Test
	public void statusCellLaysOutItsLabelsRunsItsCommandAndShowsItsMenu() throws Exception {
		root("st");
		// A LabelledNode's view is a StatusCell, which the test then configures.
		LabelledNode node = onEdt(() -> new LabelledNode("cell_look", root));
		StatusCell cell = (StatusCell) node.getView();
		EventQueue.invokeAndWait(() -> {
			cell.setCommand("look");
			cell.setSubtitle("Hall");
			cell.setLayout(2);
			cell.setLabels("north,south");
			// The labels get red and green in turn, so each label can be found in the paint by its
			// colour.
			cell.setAltLabels("#ff0000,#00ff00");
		});
		show();
		BufferedImage image = onEdt(() -> paint(cell, 160, 100));
		// paint changed the cell's size, so the cell is invalidated and laid out in the frame
		// again by show.
		cell.invalidate();
		// The first label's red shows in the upper band, y 20 to 60, and not in the lower band, y
		// 60 to 100, where the second label's green is.
		assertTrue("first label above", count(image, new Rectangle(0, 20, 160, 40), Color.red) > 0);
		assertEquals("second label below", 0, count(image, new Rectangle(0, 60, 160, 40), Color.red));
		assertTrue(count(image, new Rectangle(0, 60, 160, 40), Color.green) > 0);
		show();
		// A double click near the bottom-left corner sends the cell's command as "look 1".
		click(at(cell, 5, -8), InputEvent.BUTTON1_DOWN_MASK, 2);
		assertEquals("look 1", ClientStartTest.fromClient.readLine());

		toRightEdge(cell);
		// With the cell at the screen's right edge, a right click 3 px from its end must still
		// give a menu with at least three entries that fits on the screen.
		click(at(cell, -3, -8), InputEvent.BUTTON3_DOWN_MASK, 1);
		JPopupMenu menu = popup();
		assertTrue(menu.getComponentCount() >= 3);
		assertOnScreen(menu);
	}

	@Test
	public void textLabelShowsABracketedLastLineInTheAccentColour() throws Exception {
		root("tl");
		Element node = onEdt(() -> new Element("t", root, null, null) {
			protected JComponent createComponent() {
				// The label comes from the pool, which is why the released label is handed out
				// again later.
				return TextLabel.obtain(this);
			}
		});
		TextLabel label = (TextLabel) node.getComponent();
		int[] red = new int[2];
		EventQueue.invokeAndWait(() -> {
			label.setAccentColor(Color.red);
			label.setFont(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 14));
			// Only a bracketed last part is drawn in the accent colour, so the same text without
			// brackets has no red pixels.
			label.setText("..one two [three]");
			red[0] = count(paint(label, 300, 30), new Rectangle(0, 0, 300, 30), Color.red);
			label.setText("..one two three");
			red[1] = count(paint(label, 300, 30), new Rectangle(0, 0, 300, 30), Color.red);
		});
		assertTrue(red[0] > 0);
		assertEquals(0, red[1]);
		// a released node's label goes back to the pool and serves the next node
		EventQueue.invokeAndWait(() -> root.removeChild(node));
		// a right press and release on the pooled label, whose node is gone, are let be
		EventQueue.invokeAndWait(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				label.dispatchEvent(new MouseEvent(label, id, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3));
		});
		assertSame(label, TextLabel.obtain(root));
	}

	@Test
	public void selectionAndToolbarButtonsSendTheirNodesCommand() throws Exception {
		root("bt");
		Element[] nodes = new Element[2];
		EventQueue.invokeAndWait(() -> {
			nodes[0] = new Element("b1", root, "wave", null) {
				protected JComponent createComponent() {
					SelectionProvider b = new SelectionProvider(this);
					b.setCaption("Wave");
					return b;
				}
			};
			nodes[1] = new Element("b2", root, "bow", null) {
				protected JComponent createComponent() {
					ToolbarButton b = new ToolbarButton(this);
					b.updateText("Bow");
					return b;
				}
			};
		});
		show();
		// Clicks 8 px inside each button; each one sends its own node's command.
		click(at(nodes[0].getComponent(), 8, 8), InputEvent.BUTTON1_DOWN_MASK, 1);
		assertEquals("wave", ClientStartTest.fromClient.readLine());
		click(at(nodes[1].getComponent(), 8, 8), InputEvent.BUTTON1_DOWN_MASK, 1);
		assertEquals("bow", ClientStartTest.fromClient.readLine());
	}

	@Test
	public void aChangedElementUpdatesItsComboBox() throws Exception {
		root("cb");
		Element node = onEdt(() -> new Element("c", root, null, null) {
			protected JComponent createComponent() {
				StyledComboBox box = new StyledComboBox(this);
				box.addItem("a");
				return box;
			}
		});
		show();
		StyledComboBox box = (StyledComboBox) node.getComponent();
		// The preferred width before a longer item is added.
		int before = onEdt(() -> box.getPreferredSize().width);
		EventQueue.invokeAndWait(() -> box.addItem("a much longer choice than the first"));
		assertEquals("the size is kept until the element changes", before, (int) onEdt(() -> box.getPreferredSize().width));
		// fireChange makes the box measure its items again, so the preferred width grows, and
		// after layout the actual width grows too.
		EventQueue.invokeAndWait(() -> node.fireChange());
		assertTrue(onEdt(() -> box.getPreferredSize().width) > before);
		show();
		assertTrue(onEdt(() -> box.getWidth()) > before);
	}

	@Test
	public void countdownAndCountUpTick() throws Exception {
		root("cd");
		CountdownLabel[] labels = new CountdownLabel[2];
		EventQueue.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++)
				labels[i] = (CountdownLabel) new Element("c" + i, root, null, null) {
					protected JComponent createComponent() {
						return new CountdownLabel(this);
					}
				}.getComponent();
			// Server time in ms is turned into seconds: the countdown ends 40 s ahead, and the
			// count-up started 2 s ago.
			long now = AppContext.getServerTime() / 1000;
			labels[0].setCountdown(now + 40);
			labels[1].setCountUp(now - 2);
		});
		show();
		int down = Integer.parseInt(onEdt(() -> labels[0].getText()));
		int up = Integer.parseInt(onEdt(() -> labels[1].getText()));
		// Passes once the first label has fallen and the second has risen, within waitFor's 5 s.
		waitFor(() -> Integer.parseInt(labels[0].getText()) < down && Integer.parseInt(labels[1].getText()) > up);
	}

	@Test
	public void optionItemShowsItsStateAndAChoiceSendsItsCommand() throws Exception {
		root("op");
		OptionMenuItem[] items = new OptionMenuItem[2];
		EventQueue.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				String command = "choose " + i;
				items[i] = new OptionMenuItem("o" + i, root) {
					String getCommand() {
						return command;
					}
				};
				((JComponent) items[i].getComponent()).setPreferredSize(new Dimension(30, 20));
			}
			// A one-entry map loaded into the second item makes it the selected one, as the two
			// asserts below check.
			TreeMap active = new TreeMap();
			active.put("", "true");
			items[1].loadProperties(active);
		});
		show();
		assertSame(items[1], onEdt(() -> OptionMenuItem.findSelectedItem(root)));
		assertTrue(((SubmenuPanel) items[1].getView()).isSelected());
		click(at(items[0].getComponent(), 10, 10), InputEvent.BUTTON1_DOWN_MASK, 1);
		assertEquals("choose 0", ClientStartTest.fromClient.readLine());
	}

	@Test
	public void elementAndTabMenusOpenOnScreen() throws Exception {
		root("pm");
		Vector items = new Vector();
		items.add(new JMenuItem("first"));
		// The null entry between the two items still counts, so the shown menu has three
		// components.
		items.add(null);
		items.add(new JMenuItem("second"));
		CellValue menu = new CellValue("things", items);
		// The menu's command is sent when the menu opens, before any choice is made.
		menu.command = "examine";
		Element node = onEdt(() -> new Element("n", root, null, menu) {
			protected JComponent createComponent() {
				return new CountdownLabel(this);
			}
		});
		show();
		toRightEdge(node.getComponent());
		// Right click 2 px in from the right end, after the component has been moved to the
		// screen's right edge.
		click(at(node.getComponent(), -2, 2), InputEvent.BUTTON3_DOWN_MASK, 1);
		JPopupMenu shown = popup();
		assertEquals(3, shown.getComponentCount());
		assertOnScreen(shown);
		assertEquals("the menu's command runs first", "examine", ClientStartTest.fromClient.readLine());
		EventQueue.invokeAndWait(() -> {
			// The menu is closed and the window put back before the tab part of the test.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			AppContext.getMainFrame().setLocation(frameAt);
		});

		// a tab whose view belongs to an element shows the element's menu
		Element tabs = onEdt(() -> new Element("tabs", root, null, null) {
			protected JComponent createComponent() {
				JTabbedPane pane = new JTabbedPane(JTabbedPane.BOTTOM);
				pane.setUI(new StyledTabbedPaneUI());
				pane.setPreferredSize(new Dimension(200, 80));
				return pane;
			}
		});
		// The page view is built for node, so its tab is expected to show node's menu.
		CountdownLabel page = onEdt(() -> new CountdownLabel(node));
		EventQueue.invokeAndWait(() -> ((JTabbedPane) tabs.getComponent()).addTab("page", page));
		show();
		Rectangle tab = onEdt(() -> ((JTabbedPane) tabs.getComponent()).getBoundsAt(0));
		// Clicks inside the first tab's header, using its bounds within the pane.
		click(at(tabs.getComponent(), tab.x + 5, tab.y + 5), InputEvent.BUTTON3_DOWN_MASK, 1);
		shown = popup();
		// The popup's label is the name of the node's CellValue.
		assertEquals("things", shown.getLabel());
		assertOnScreen(shown);
		assertEquals("the tab's command is sent first", "examine", ClientStartTest.fromClient.readLine());
	}
}
