/*
 * Exercises the result table on a real screen through a Robot. The test feeds a RecordStore and
 * checks what the table shows, how it paints and what it sends. Each test calls open, which builds
 * a store with a sortable column "N" and a plain column "m", wraps it in a StripeSource panel and
 * shows it in a new frame; close disposes that frame after each test. Every store and model change
 * runs through EventQueue.invokeAndWait, because the model updates Swing components. The robot and
 * the "lamp" tag value are static and shared by all tests.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A StripeSource panel holds a ResultTable over a ResultTableModel over a RecordStore, fed through the
 * store's own methods. The column spec's delimiter is hidden, so a table shows one column; ColumnSchema's
 * attribute names are hidden, so one attribute (under "") stands for all of them: here it names the entry
 * lamp, whose value is green.
 */
public class ResultTableTest {
	static Robot robot;
	static final Color GREEN = new Color(0, 255, 0);
	/**
	 * Recreated by every open call; put, markRow and removeRow act on whichever store the current
	 * test opened last.
	 */
	RecordStore store;
	StripeSource panel;
	JFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// The client connection set up here is the one that pressAndReleaseSendTheCellsCommands
		// reads through ClientStartTest.fromClient.
		ClientStartTest.start();
		robot = new Robot();
		robot.setAutoDelay(30);
		// Constructed only for its side effect; "number" is the type name that the tests pass to
		// open.
		new IntegerColumnType("number");
		// The lamp tag's value is the green that cells named by the attribute "lamp" paint in.
		TagIndex.entry("lamp").setValue("#00ff00");
	}

	/**
	 * Each key becomes a row with an empty m. The column is added as "N", while rows and the
	 * column spec use "n". A test may call open twice, so an open frame is closed first.
	 */
	void open(String type, String attribute, String... keys) throws Exception {
		if (frame != null)
			close();
		store = new RecordStore();
		TreeMap attributes = new TreeMap();
		if (attribute != null)
			attributes.put("", attribute);
		store.addColumn("N", type, true, attributes);
		store.addColumn("m", "", false, new TreeMap());
		for (String key : keys)
			put(key, "");
		EventQueue.invokeAndWait(() -> {
			// The panel is built after the rows are already in the store, so they are showing by
			// the time open returns.
			panel = new StripeSource("tables", store);
			panel.model.setColumnSpec("n");
			frame = new JFrame();
			frame.add(panel);
			// A fixed 300 by 200 frame keeps every cell on screen, and it leaves room below a
			// single row for the hover test's move of 60 px.
			frame.setBounds(300, 200, 300, 200);
			frame.setVisible(true);
		});
		waitFor(() -> panel.table.isShowing());
		robot.waitForIdle();
	}
	@After
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> frame.dispose());
	}
	void put(String key, String m) throws Exception {
		EventQueue.invokeAndWait(() -> store.putRow(row(key, m)));
	}
	/**
	 * Keys use the lower-case column names, so the column added as "N" is filled through "n".
	 */
	static TreeMap row(String n, String m) {
		TreeMap row = new TreeMap();
		row.put("n", n);
		row.put("m", m);
		return row;
	}
	void waitFor(Callable<Boolean> condition) throws Exception {
		ListPanelTest.waitFor(robot, condition);
	}
	/**
	 * Reads column 0 as strings. waitForRows polls this from the test thread until the table shows
	 * exactly the given rows in that order.
	 */
	List<String> shown() {
		List<String> rows = new ArrayList<>();
		for (int r = 0; r < panel.table.getRowCount(); r++)
			rows.add(String.valueOf(panel.table.getValueAt(r, 0)));
		return rows;
	}
	void waitForRows(String... rows) throws Exception {
		waitFor(() -> shown().equals(Arrays.asList(rows)));
	}
	/**
	 * prepareRenderer returns the label configured as it would be painted, so its colours include
	 * marking and the tag colours.
	 */
	JLabel cell(int row) {
		JTable t = panel.table;
		return (JLabel) t.prepareRenderer(t.getCellRenderer(row, 0), row, 0);
	}
	/**
	 * Renders the header of column 0 with the default renderer and row -1, which is how its sort
	 * icon is read.
	 */
	JLabel header() {
		JTable t = panel.table;
		return (JLabel) t.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(t, t.getColumnName(0), false, false, -1, 0);
	}
	static Point center(JComponent c, Rectangle r) {
		Point p = c.getLocationOnScreen();
		return new Point(p.x + r.x + r.width / 2, p.y + r.y + r.height / 2);
	}
	void click(Point p, int button) {
		robot.mouseMove(p.x, p.y);
		robot.mousePress(button);
		robot.mouseRelease(button);
	}
	/**
	 * Shift is pressed before the click and released after it, so the click carries the modifier.
	 */
	void clickHeader(boolean shift) throws Exception {
		Point[] p = new Point[1];
		EventQueue.invokeAndWait(() -> p[0] = center(panel.table.getTableHeader(), panel.table.getTableHeader().getHeaderRect(0)));
		if (shift)
			robot.keyPress(KeyEvent.VK_SHIFT);
		click(p[0], InputEvent.BUTTON1_DOWN_MASK);
		if (shift)
			robot.keyRelease(KeyEvent.VK_SHIFT);
	}
	Point cellPoint(int row) throws Exception {
		Point[] p = new Point[1];
		EventQueue.invokeAndWait(() -> p[0] = center(panel.table, panel.table.getCellRect(row, 0, true)));
		return p[0];
	}

	@Test
	public void rowsShowWithLabelColoursToolTipAndMarks() throws Exception {
		open("number", "lamp", "5", "12", "7");
		EventQueue.invokeAndWait(() -> {
			assertEquals("lamp", panel.table.getColumnName(0));
			assertEquals(Arrays.asList("5", "12", "7"), shown());
			JLabel c = cell(1);
			assertEquals(GREEN, c.getForeground());
			assertEquals(GREEN, c.getBackground());
			assertEquals("lamp", c.getToolTipText());
			store.markRow(row("12", ""));
			// Row 1 holds "12"; marking it switches only its background to the highlight colour,
			// while row 0 stays green.
			assertEquals(ResultTableModel.getHighlightColor(panel.model), cell(1).getBackground());
			assertEquals(GREEN, cell(0).getBackground());
			assertEquals("the store takes a column name as it was given", GREEN, store.getForeground(1, "N"));
		});
	}

	@Test
	public void headerClicksSortAndTheHeaderShowsTheKey() throws Exception {
		open("number", "lamp", "5", "12", "7");
		// Successive plain clicks cycle through ascending (5, 7, 12), descending, and back to
		// insertion order (5, 12, 7) with no icon; a shift click from unsorted then gives
		// descending.
		clickHeader(false);
		waitForRows("5", "7", "12");
		EventQueue.invokeAndWait(() -> {
			SortIcon icon = (SortIcon) header().getIcon();
			assertFalse(icon.descending);
			assertEquals(0, icon.priority);
			assertSame("the cursor shows the next click", ResultTableModel.getResizeCursor(), panel.table.getTableHeader().getCursor());
		});
		clickHeader(false);
		waitForRows("12", "7", "5");
		EventQueue.invokeAndWait(() -> assertTrue(((SortIcon) header().getIcon()).descending));
		clickHeader(false);
		waitForRows("5", "12", "7");
		EventQueue.invokeAndWait(() -> assertNull(header().getIcon()));
		clickHeader(true);
		waitForRows("12", "7", "5");
		robot.keyPress(KeyEvent.VK_SHIFT);
		waitFor(() -> panel.table.getTableHeader().getCursor() == ResultTableModel.getMoveCursor());
		robot.keyRelease(KeyEvent.VK_SHIFT);
		waitFor(() -> panel.table.getTableHeader().getCursor() == ResultTableModel.getSelectCursor());
	}

	@Test
	public void filtersAndSortSpecApply() throws Exception {
		open("number", "lamp");
		// The row with n = 0 has no m value, so the filter "m:1" drops only that row.
		put("5", "b");
		TreeMap noM = new TreeMap();
		noM.put("n", "0");
		EventQueue.invokeAndWait(() -> store.putRow(noM));
		put("12", "c");
		put("7", "a");
		EventQueue.invokeAndWait(() -> {
			panel.model.setColumnFilters("n:0");
			assertEquals("a template that gives 0 hides the row", Arrays.asList(), shown());
			panel.model.setColumnFilters("m:1");
			assertEquals("a row without a value in the column is hidden", Arrays.asList("5", "12", "7"), shown());
			panel.model.setSortSpec("+m");
			// Sorting by m (a, b, c) orders the rows 7, 5, 12, and with group key m each of them
			// differs from the next; only the last row has no line under it.
			assertEquals("a column not shown sorts too", Arrays.asList("7", "5", "12"), shown());
			assertNull(header().getIcon());
			panel.model.setGroupKey("m");
			assertTrue("a line goes under each row where the group key changes", panel.endsGroup(0) && panel.endsGroup(1) && !panel.endsGroup(2));
			panel.model.setSortSpec("-n");
			assertEquals(Arrays.asList("12", "7", "5"), shown());
			assertTrue(((SortIcon) header().getIcon()).descending);
		});
	}

	@Test
	public void hoverSetsTheCursorByWhatTheColumnAllows() throws Exception {
		open("number", "lamp", "5");
		Point in = cellPoint(0);
		robot.mouseMove(in.x, in.y);
		waitFor(() -> panel.table.getCursor() == StripeSource.getArrowCursor());
		// Moving 60 px below the only row leaves the rows, and the cursor turns to a hand.
		robot.mouseMove(in.x, in.y + 60);
		waitFor(() -> panel.table.getCursor() == StripeSource.getHandCursor());
		robot.mouseMove(in.x, in.y);
		waitFor(() -> panel.table.getCursor() == StripeSource.getArrowCursor());
	}

	@Test
	public void pressAndReleaseSendTheCellsCommands() throws Exception {
		open("number", "lamp", "5", "7");
		click(cellPoint(1), InputEvent.BUTTON1_DOWN_MASK);
		// readLine blocks until the client writes. A left click sends one line, while a right
		// click sends one on press and another on release.
		assertEquals("left press", "lamp", ClientStartTest.fromClient.readLine());
		click(cellPoint(0), InputEvent.BUTTON3_DOWN_MASK);
		assertEquals("right press", "lamp", ClientStartTest.fromClient.readLine());
		assertEquals("right release", "lamp", ClientStartTest.fromClient.readLine());
		waitFor(() -> panel.table.getSelectedRow() == 0 && "".equals(TextUtil.getCurrent()));
	}

	@Test
	public void rowsAndColumnsUpdateLive() throws Exception {
		open("number", "lamp", "5");
		put("9", "");
		waitForRows("5", "9");
		EventQueue.invokeAndWait(() -> store.removeRow(row("5", "")));
		waitForRows("9");
		TreeMap attributes = new TreeMap();
		attributes.put("", "#0000ff");
		// Setting the "" attribute to "#0000ff" renames the shown column and turns its text blue;
		// retainRows(null) then empties the table.
		EventQueue.invokeAndWait(() -> store.updateColumn("n", attributes));
		waitFor(() -> "#0000ff".equals(panel.table.getColumnName(0)) && Color.BLUE.equals(cell(0).getForeground()));
		EventQueue.invokeAndWait(() -> store.retainRows(null));
		waitForRows();
		RecordStore other = new RecordStore();
		other.addColumn("n", "number", true, new TreeMap());
		other.putRow(row("3", ""));
		// Swapping in a different store replaces the rows with those of the new source.
		EventQueue.invokeAndWait(() -> panel.model.setDataSource(other));
		waitForRows("3");
	}

	@Test
	public void colourTaggedTextAndIconTextCells() throws Exception {
		// With colorTextType set, "lamp:Alert now" shows as "Alert now" in the lamp's green, while
		// text without a tag keeps the table's foreground.
		ColumnType.colorTextType = new ColumnType("tagged");
		open("tagged", null, "lamp:Alert now", "plain text");
		EventQueue.invokeAndWait(() -> {
			assertEquals("Alert now", cell(0).getText());
			assertEquals(GREEN, cell(0).getForeground());
			assertEquals("plain text", cell(1).getText());
			assertEquals(panel.table.getForeground(), cell(1).getForeground());
		});
		java.io.File image = java.io.File.createTempFile("icon", ".png");
		image.deleteOnExit();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
		new IconLabelColumnType("icons");
		// A path in braces is loaded as a 4 px wide icon, and the rest of the text is drawn to its
		// right.
		open("icons", null, "{" + image.getPath() + "} text");
		EventQueue.invokeAndWait(() -> {
			assertEquals("text", cell(0).getText());
			assertEquals(4, cell(0).getIcon().getIconWidth());
			assertEquals("text after the icon", javax.swing.SwingConstants.RIGHT, cell(0).getHorizontalTextPosition());
		});
	}
}
