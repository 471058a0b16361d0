package gclient;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The wiring panel (WireMouseHandler) over output nodes (cells) and their input nodes
 * (hover buttons), built under a TitledNode in the main window, used with the pointer;
 * the commands it builds reach the server.
 */
public class WiringTest {
	static Robot robot;
	OutputNode[] out = new OutputNode[4];
	InputNode[] in = new InputNode[4];

	@BeforeClass
	public static void start() throws Exception {
		ClientStartTest.start();
		// the buttons' colour and overlay alpha are read under the hidden (empty) key
		AppContext.setConfigValue("", "128");
		robot = new Robot();
		robot.setAutoDelay(20);
	}

	@After
	public void clear() throws Exception {
		EventQueue.invokeAndWait(() -> {
			AppContext.getMainFrame().elements.removeAll();
			AppContext.getMainFrame().validate();
		});
	}

	/** Outputs w.o1..o3, each holding an input with a white icon, under the root w. */
	void build(String root) throws Exception {
		EventQueue.invokeAndWait(() -> {
			TitledNode w = new TitledNode(root, AppContext.getMainFrame().elements);
			BufferedImage white = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
			Graphics g = white.getGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, 12, 12);
			for (int i = 1; i < 4; i++) {
				out[i] = new OutputNode("o" + i, w);
				in[i] = new InputNode("i", out[i]);
				button(i).setIcon(new ImageIcon(white));
			}
			AppContext.getMainFrame().validate();
		});
	}
	WireMouseHandler wire(String root, String links) throws Exception {
		build(root);
		WireMouseHandler[] panel = new WireMouseHandler[1];
		EventQueue.invokeAndWait(() -> {
			panel[0] = new WireMouseHandler(root + ".o:" + root + ".o", "wires");
			panel[0].refresh();
			panel[0].parseLinks(links);
		});
		robot.waitForIdle();
		return panel[0];
	}
	HoverIconButton button(int i) {
		return (HoverIconButton) in[i].getComponent();
	}
	Component cell(int i) {
		return out[i].getComponent();
	}
	/** @return a point on the component's screen area, dx from its left edge, halfway down */
	Point at(Component c, int dx) throws Exception {
		return at(c, dx, -1);
	}
	/** @return a point on the component's screen area, dx from its left edge and dy from its top (halfway when negative) */
	Point at(Component c, int dx, int dy) throws Exception {
		Point[] p = new Point[1];
		EventQueue.invokeAndWait(() -> {
			p[0] = c.getLocationOnScreen();
			p[0].translate(dx, dy < 0 ? c.getHeight() / 2 : dy);
		});
		return p[0];
	}
	void waitFor(Callable<Boolean> condition) throws Exception {
		ListPanelTest.waitFor(robot, condition);
	}
	/** Wait until the white icon shows darkened, or not. */
	void darkened(HoverIconButton b, boolean darkened) throws Exception {
		Point p = at(b, 6);
		for (int i = 0; i < 100 && robot.getPixelColor(p.x, p.y).getRed() < 200 != darkened; i++)
			robot.delay(30);
		assertEquals(darkened, robot.getPixelColor(p.x, p.y).getRed() < 200);
	}
	void click(Point p, int button) {
		robot.mouseMove(p.x, p.y);
		robot.mousePress(button);
		robot.mouseRelease(button);
	}
	void drag(Point from, Point to) {
		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 10; i++)
			robot.mouseMove(from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10);
	}

	@Test
	public void hoveringACellMarksItsTargetsAndItsButton() throws Exception {
		wire("h", "1:2,3");
		darkened(button(1), false);
		Point p = at(cell(1), 3);
		robot.mouseMove(p.x, p.y);
		waitFor(() -> cell(2).getForeground() == Color.white && cell(3).getForeground() == Color.white);
		darkened(button(1), true);
		p = at(AppContext.getMainFrame().inputPanel, 5);
		robot.mouseMove(p.x, p.y);
		waitFor(() -> cell(2).getForeground() != Color.white);
		darkened(button(1), false);
	}

	@Test
	public void buttonDarkensAndHandsAClickToItsSelector() throws Exception {
		build("s");
		EventQueue.invokeAndWait(() -> new ClickSelector("s.o", "sel").refresh());
		Point p = at(button(2), 6);
		robot.mouseMove(p.x, p.y);
		darkened(button(2), true);
		click(p, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("2.i", ClientStartTest.fromClient.readLine());
	}

	@Test
	public void pressReleaseAndRightPressSendLinks() throws Exception {
		wire("c", "1:2,3;2:1");
		click(at(cell(2), 3), InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("2,1", ClientStartTest.fromClient.readLine());
		assertEquals("2,1,0", ClientStartTest.fromClient.readLine());
		click(at(cell(1), 3), InputEvent.BUTTON3_DOWN_MASK);
		assertEquals("1,3,1", ClientStartTest.fromClient.readLine());
	}

	@Test
	public void draggingAnOutputOntoATargetConnectsThem() throws Exception {
		wire("d", "1:2,3");
		HighlightOverlay overlay = (HighlightOverlay) AppContext.getMainFrame().getGlassPane();
		drag(at(cell(1), 3), at(cell(2), 3));
		waitFor(() -> overlay.isShowing() && !button(1).isShowing());
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertEquals("1,2,0", ClientStartTest.fromClient.readLine());
		waitFor(() -> !overlay.isShowing());
	}

	@Test
	public void droppingElsewhereConnectsNothingAndShowsTheButtonAgain() throws Exception {
		wire("e", "1:2,3");
		HighlightOverlay overlay = (HighlightOverlay) AppContext.getMainFrame().getGlassPane();
		drag(at(cell(1), 3), at(AppContext.getMainFrame().inputPanel, 5));
		waitFor(() -> overlay.isShowing());
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> !overlay.isShowing() && button(1).isShowing());
		click(at(cell(1), 3), InputEvent.BUTTON3_DOWN_MASK);
		assertEquals("nothing went out before", "1,3,1", ClientStartTest.fromClient.readLine());
	}

	/** In advanced mode hovering a cell also marks its sources, and a right press sends every link into it. */
	@Test
	public void advancedModeMarksSourcesAndRightPressSendsAllIncomingLinks() throws Exception {
		ClickSettings.advancedMode = true;
		try {
			wire("a", "1:2;3:,2");
			Point p = at(cell(2), 3);
			robot.mouseMove(p.x, p.y);
			waitFor(() -> cell(1).getForeground() == Color.gray && cell(3).getForeground() == Color.gray);
			click(p, InputEvent.BUTTON3_DOWN_MASK);
			assertEquals("1,2,0,3,2,1", ClientStartTest.fromClient.readLine());
		} finally {
			ClickSettings.advancedMode = false;
		}
	}

	/** A draggable panel in the main window's layered pane moves when dragged by its handle, not by its middle. */
	@Test
	public void draggablePanelMovesByItsHandle() throws Exception {
		AppContext.setConfigValue("", "4"); // the grip size, under the hidden key
		DraggableComponent[] panel = new DraggableComponent[1];
		EventQueue.invokeAndWait(() -> {
			panel[0] = new DraggableComponent(10);
			panel[0].setBounds(100, 100, 120, 80);
			AppContext.getMainFrame().getLayeredPane().add(panel[0], javax.swing.JLayeredPane.PALETTE_LAYER);
		});
		try {
			drag(at(panel[0], 60, 40), at(panel[0], 100, 70));
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			assertEquals(new Point(100, 100), panel[0].getLocation());
			drag(at(panel[0], 60, 5), at(panel[0], 100, 35));
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			waitFor(() -> panel[0].getLocation().equals(new Point(140, 130)));
		} finally {
			AppContext.setConfigValue("", "128");
			EventQueue.invokeAndWait(() -> AppContext.getMainFrame().getLayeredPane().remove(panel[0]));
		}
	}
}
