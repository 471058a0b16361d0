package gclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main window's docked frames, the console's refresh, the message pump, and the HTML viewer. */
public class DockViewerTest {
	static Robot robot;

	@BeforeClass
	public static void start() throws Exception {
		ClientStartTest.start();
		EventQueue.invokeAndWait(() -> AppContext.getMainFrame().setVisible(true));
		robot = new Robot();
		robot.setAutoDelay(20);
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		ListPanelTest.waitFor(robot, condition);
	}
	static void click(Component c, int x, int y) throws Exception {
		Point p = new Point(x, y);
		EventQueue.invokeAndWait(() -> SwingUtilities.convertPointToScreen(p, c));
		robot.mouseMove(p.x, p.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/** A frame opened by the server's tag iconifies into the dock; a click on its dock item restores it. */
	@Test
	public void dockedFrameIconifiesToTheDockAndAClickRestoresIt() throws Exception {
		HandlersTest.handle(new ForwardCommand(), "notes=hello");
		DockedFrame frame = DockedFrame.getFrame("notes");
		MainPanel main = AppContext.getMainFrame();
		EventQueue.invokeAndWait(() -> {
			try {
				frame.setSelected(true);
				frame.setIcon(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new RuntimeException(e);
			}
		});
		assertNull(frame.getParent());
		assertSame(main.dock, frame.getContent().getParent());
		waitFor(() -> frame.getContent().isShowing());
		click(frame.getContent(), 5, 5);
		waitFor(() -> frame.getParent() == main.desktop && frame.isSelected());
		assertNull(frame.getContent().getParent());
		assertFalse(main.dock.isVisible());
		// closing a docked frame also takes it out of the dock
		EventQueue.invokeAndWait(() -> {
			try {
				frame.setIcon(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new RuntimeException(e);
			}
			frame.doDefaultCloseAction();
		});
		assertNull(DockedFrame.getFrame("notes"));
		assertNull(frame.getContent().getParent());
		assertEquals(0, main.dock.getComponentCount());
	}

	/** The server's refresh tag lays the output out again and keeps the console's font size under its (hidden) key. */
	@Test
	public void consoleRefreshKeepsItsState() throws Exception {
		Config console = AppContext.getMainFrame().console;
		assertSame(Config.getView(console), SwingUtilities.getAncestorOfClass(ValidatingScrollPane.class, Config.getOutputPane(console)));
		AppContext.store("", null);
		HandlersTest.handle(new RefreshCommand(), "");
		EventQueue.invokeAndWait(() -> { });
		assertEquals(String.valueOf(Config.getFontSize(console)), AppContext.getConfigValue(""));
	}

	/** Queued messages go through the pump into the output unchanged (the markers are hidden); shutdown ends it. */
	@Test
	public void logThreadWritesQueuedMessagesAndStopsOnShutdown() throws Exception {
		MessageChannel channel = new MessageChannel();
		LogWriterThread thread = new LogWriterThread(channel);
		thread.start();
		MessageChannel.getWriter(channel).put(new StringBuilder("pumped 1 #x {y}"));
		MessageChannel.getWriter(channel).put(new StringBuilder("pumped second"));
		new CleanupRunner().run();
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertTrue(ClientStartTest.waitForOutput("pumped second").contains("pumped 1 #x {y}\npumped second"));
	}

	static Vector imageViews(View v, Vector found) {
		if (v instanceof ImageView)
			found.add(v);
		for (int i = 0; i < v.getViewCount(); i++)
			imageViews(v.getView(i), found);
		return found;
	}

	/** The viewer loads a page with a picture and a broken one, follows a link out and back, and copies with Ctrl+C. */
	@Test
	public void viewerLoadsFollowsAndCopies() throws Exception {
		File dir = Files.createTempDirectory("viewer").toFile();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "pic.png"));
		File page = new File(dir, "page.html");
		Files.write(page.toPath(), ("<html><body><a href=\"next.html\">Next page</a> Plain words"
				+ " <img src=\"pic.png\"> <img src=\"gone.png\" alt=\"no picture\"></body></html>").getBytes());
		CopyOwner[] viewer = new CopyOwner[1];
		JFrame[] window = new JFrame[1];
		EventQueue.invokeAndWait(() -> {
			viewer[0] = new CopyOwner("viewer");
			window[0] = new JFrame();
			window[0].add(viewer[0]);
			window[0].setBounds(50, 50, 500, 200);
			window[0].setVisible(true);
		});
		JEditorPane editor = CopyOwner.getEditor(viewer[0]);
		EventQueue.invokeAndWait(new PageLoadTask(viewer[0], page.toURI().toURL()));
		waitFor(() -> imageViews(editor.getUI().getRootView(editor), new Vector()).size() == 2);
		Vector views = imageViews(editor.getUI().getRootView(editor), new Vector());
		ImageView pic = (ImageView) views.get(0), gone = (ImageView) views.get(1);
		waitFor(() -> pic.getPreferredSpan(View.X_AXIS) == 30 && pic.getPreferredSpan(View.Y_AXIS) == 20);
		waitFor(() -> ImageView.getImage(gone) == null && gone.getPreferredSpan(View.X_AXIS) > 38);
		// the link goes out to the system (no browser here: the status says so) and, with the switch on, to the server
		TipSource.singleMatch = true;
		try {
			waitFor(() -> editor.isShowing() && editor.modelToView(1) != null);
			Rectangle r = editor.modelToView(2);
			click(editor, r.x, r.y + r.height / 2);
			assertTrue(ClientStartTest.fromClient.readLine().endsWith("next.html"));
		} finally {
			TipSource.singleMatch = false;
		}
		// the page took the viewer's style sheet once it was in (RefreshRunner)
		assertTrue(java.util.Arrays.asList(((HTMLDocument) editor.getDocument()).getStyleSheet().getStyleSheets()).contains(CopyOwner.getStyleSheet(viewer[0])));
		EventQueue.invokeAndWait(() -> editor.requestFocusInWindow());
		waitFor(() -> editor.isFocusOwner());
		EventQueue.invokeAndWait(() -> {
			try {
				String text = editor.getDocument().getText(0, editor.getDocument().getLength());
				editor.select(text.indexOf("Plain"), text.indexOf("Plain") + 5);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(""), null);
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(KeyEvent.VK_C);
		robot.keyRelease(KeyEvent.VK_C);
		robot.keyRelease(KeyEvent.VK_CONTROL);
		waitFor(() -> "Plain".equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)));
		EventQueue.invokeAndWait(() -> window[0].dispose());
	}
}
