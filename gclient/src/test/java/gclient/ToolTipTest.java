package gclient;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tool tips of the elements in the main window, under real pointer events, and the delay timers they run on.
 */
public class ToolTipTest {
	static Robot robot;
	static Tipped a, b;

	/**
	 * A status cell's element (LabelledNode, whose view is a StatusCell) with a tip: no node type
	 * takes its tip from a tag yet, so the test gives it one.
	 */
	static class Tipped extends LabelledNode {
		String tip;
		boolean sticky;
		Tipped(String name, ParentNode parent, String tip) {
			super(name, parent);
			this.tip = tip;
		}
		String getToolTip() {
			return tip;
		}
		boolean isSticky() {
			return sticky;
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty(AppContext.SETTINGS_PROPERTY, java.io.File.createTempFile("gclient", ".properties").getPath());
		AppContext.main(new String[0]);
		robot = new Robot();
		EventQueue.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			TitledNode top = new TitledNode("tips", AppContext.getMainFrame().elements);
			a = new Tipped("a", top, "tip of a");
			b = new Tipped("b", top, "tip of b");
			AppContext.getMainFrame().setVisible(true);
		});
		robot.waitForIdle();
		robot.delay(500);
	}

	@Before
	public void away() {
		point(null, 400, 300);
		robot.delay(400);
	}

	/** Move the pointer to x, y of the element's view (of the main window when null). */
	static void point(TipSource node, int x, int y) {
		Component c = node == null ? AppContext.getMainFrame() : node.getComponent();
		Point p = call(() -> c.getLocationOnScreen());
		robot.mouseMove(p.x + x, p.y + y);
	}
	static <T> T call(Callable<T> job) {
		FutureTask<T> task = new FutureTask<T>(job);
		EventQueue.invokeLater(task);
		try {
			return task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/** @return the text of the tip showing in the main window's layered pane, or null */
	static String tip() {
		return call(() -> {
			for (Component c : AppContext.getMainFrame().getLayeredPane().getComponentsInLayer(JLayeredPane.DRAG_LAYER))
				if (c instanceof TipComponent && c.isShowing())
					return ((JLabel) ((TipComponent) c).getComponent(0)).getText();
			return null;
		});
	}
	/** @return the milliseconds until the tip shows the text (null: none), or -1 when it does not within ms */
	static long waitTip(String text, long ms) {
		long t0 = System.currentTimeMillis();
		while (System.currentTimeMillis() - t0 < ms) {
			String s = tip();
			if (text == null ? s == null : text.equals(s))
				return System.currentTimeMillis() - t0;
			robot.delay(20);
		}
		return -1;
	}
	static void rest(TipSource node) {
		point(node, 2, 8);
		robot.delay(50);
		point(node, 3, 9);
	}

	@Test
	public void restingShowsTheTipAfterTheShowDelayAndAPressHidesIt() {
		rest(a);
		long t = waitTip("tip of a", 2500);
		assertTrue("shown after " + t, t >= 700);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(waitTip(null, 500) >= 0);
	}

	@Test
	public void theTipHidesAfterTheDismissDelay() {
		ToolTipManager.getInstance().setDismissDelay(600);
		try {
			rest(a);
			assertTrue(waitTip("tip of a", 2500) >= 0);
			long t = waitTip(null, 2000);
			assertTrue("hidden after " + t, t >= 300);
		} finally {
			ToolTipManager.getInstance().setDismissDelay(3000);
		}
	}

	@Test
	public void leavingHidesAndTheNextElementShowsItsTipAtOnce() {
		rest(a);
		assertTrue(waitTip("tip of a", 2500) >= 0);
		point(b, 2, 8);
		robot.delay(30);
		point(b, 3, 9);
		long t = waitTip("tip of b", 2500);
		assertTrue("shown after " + t, t >= 0 && t < 800);
		point(null, 400, 300);
		assertTrue(waitTip(null, 500) >= 0);
	}

	@Test
	public void aTipShownByCodeStaysUntilThePointerLeaves() {
		rest(a);
		assertTrue(waitTip("tip of a", 2500) >= 0);
		EventQueue.invokeLater(() -> ToolTipManager.getInstance().showToolTip(a.getComponent(), "by code", null));
		assertTrue(waitTip("by code", 500) >= 0);
		point(a, 4, 12);
		robot.delay(100);
		point(a, 5, 15);
		robot.delay(300);
		assertEquals("by code", tip());
		point(null, 400, 300);
		assertTrue(waitTip(null, 500) >= 0);
	}

	@Test
	public void movingShowsAChangedTipAndATiplessElementHidesItUnlessSticky() {
		rest(a);
		assertTrue(waitTip("tip of a", 2500) >= 0);
		try {
			a.tip = "new tip";
			point(a, 4, 12);
			assertTrue(waitTip("new tip", 500) >= 0);
			a.tip = null;
			a.sticky = true;
			point(a, 5, 15);
			robot.delay(300);
			assertEquals("new tip", tip());
			a.sticky = false;
			point(a, 6, 18);
			assertTrue(waitTip(null, 500) >= 0);
		} finally {
			a.tip = "tip of a";
			a.sticky = false;
		}
	}

	@Test
	public void noTipShowsWhileAPopupMenuIsOpen() {
		PopupSuppressor menu = call(() -> new PopupSuppressor());
		EventQueue.invokeLater(() -> {
			menu.add("item");
			menu.show(AppContext.getMainFrame().getContentPane(), 600, 400);
		});
		try {
			rest(a);
			assertEquals(-1, waitTip("tip of a", 1800));
		} finally {
			EventQueue.invokeLater(() -> menu.setVisible(false));
		}
	}

	@Test
	public void hideWindowTaskHidesItsBubble() {
		TipComponent bubble = call(() -> new TipComponent(ToolTipManager.getInstance()));
		bubble.setVisible(true);
		new HideWindowTask(bubble).run();
		assertFalse(bubble.isVisible());
	}

	/** A timer that counts its firings, each of which must come on the event dispatch thread. */
	static class Counter extends DelayTimer {
		final AtomicInteger count = new AtomicInteger();
		public void run() {
			if (EventQueue.isDispatchThread())
				count.incrementAndGet();
		}
	}

	@Test
	public void timersFireOnceOrRepeatAsSet() throws Exception {
		Counter once = new Counter(), repeating = new Counter(), stopped = new Counter();
		once.setInitialDelay(50);
		once.setRepeats(false);
		once.start();
		repeating.start(50);
		stopped.start(50);
		stopped.stop();
		ListPanelTest.waitFor(robot, () -> once.count.get() == 1 && repeating.count.get() >= 4);
		EventQueue.invokeAndWait(repeating::stop); // timers are stopped on the event thread, as the client does
		int fired = repeating.count.get();
		Thread.sleep(200);
		assertEquals(1, once.count.get());
		assertEquals("no firing after stop", fired, repeating.count.get());
		assertEquals(0, stopped.count.get());
		assertFalse(TimerQueue.getInstance().isScheduled(once));
	}
}
