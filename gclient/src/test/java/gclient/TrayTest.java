package gclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The tray icon as the client's start installs it. Xvfb has no system tray:
 * trayer, started on its display, gives it one at the top left corner.
 * The tests that activate the window run last: without a window manager the icon
 * (a click, the activation balloon) keeps the focus from the other windows after it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrayTest {
	static Process trayer;
	static JFrame other;
	static Robot robot;

	@BeforeClass
	public static void start() throws Exception {
		trayer = new ProcessBuilder("trayer", "--edge", "top", "--align", "left", "--widthtype", "pixel", "--width", "30",
				"--heighttype", "pixel", "--height", "30").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		waitFor(SystemTray::isSupported);
		robot = new Robot();
		// the tray's and the balloons' settings keys are hidden: both are the empty key
		ClientStartTest.start("=true\n");
	}
	@AfterClass
	public static void stop() {
		SystemTray.getSystemTray().remove(icon());
		trayer.destroy();
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}
	static TrayIcon icon() {
		return (TrayIcon) TrayNotifier.getTrayIcon();
	}
	static MainPanel main() {
		return AppContext.getMainFrame();
	}
	/** The user switches to the window. */
	static void focus(Window w) throws Exception {
		EventQueue.invokeAndWait(() -> {
			w.toFront();
			w.requestFocus();
		});
		waitFor(w::isActive);
	}
	/** Another program's window comes in front of the main window. */
	static void otherInFront() throws Exception {
		EventQueue.invokeAndWait(() -> {
			if (other == null) {
				other = new JFrame();
				other.getContentPane().setBackground(Color.RED);
			}
			Point p = main().getLocationOnScreen();
			other.setBounds(p.x + 100, p.y + 100, 200, 100);
			other.setVisible(true);
			other.toFront();
		});
		waitFor(() -> !mainInFront());
	}
	/** ... and takes the focus from it. */
	static void focusElsewhere() throws Exception {
		otherInFront();
		focus(other);
		waitFor(() -> !main().isActive());
	}
	/** The main window covers the other window. */
	static boolean mainInFront() {
		Point p = main().getLocationOnScreen();
		return !Color.RED.equals(robot.getPixelColor(p.x + 200, p.y + 150));
	}
	static Window[] balloons() {
		return Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w.getClass().getName().endsWith("Balloon")).toArray(Window[]::new);
	}
	static void closeBalloons() throws Exception {
		for (Window w : balloons())
			EventQueue.invokeAndWait(() -> w.setVisible(false));
		waitFor(() -> balloons().length == 0);
	}
	static boolean shows(Component c, String text) {
		if (c instanceof Label && text.equals(((Label) c).getText()))
			return true;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (shows(child, text))
					return true;
		return false;
	}
	/** The images the icon shows over 1.5 s. */
	static Set<Image> imagesShown() throws Exception {
		Set<Image> seen = new HashSet<>();
		for (int i = 0; i < 15; i++, Thread.sleep(100))
			seen.add(icon().getImage());
		return seen;
	}

	@Test
	public void iconInstalledWhenTrayAndSettingOn() {
		assertTrue(TrayNotifier.isInstalled());
		assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(icon()));
	}

	@Test
	public void noticeCountsInTipAndShowsBalloonOnce() throws Exception {
		focusElsewhere();
		EventQueue.invokeAndWait(TrayNotifier::reset);
		closeBalloons();
		EventQueue.invokeAndWait(() -> TrayNotifier.notify("first"));
		assertEquals("1", icon().getToolTip());
		waitFor(() -> balloons().length == 1 && shows(balloons()[0], "first"));
		closeBalloons();
		EventQueue.invokeAndWait(() -> TrayNotifier.notify("second"));
		assertEquals("2", icon().getToolTip());
		Thread.sleep(1000);
		assertEquals(0, balloons().length);
		// while the user works in the main window, notices do not count
		focus(main());
		EventQueue.invokeAndWait(() -> TrayNotifier.notify("third"));
		assertEquals("2", icon().getToolTip());
	}

	@Test
	public void iconBlinksUntilWindowActiveAndResetStopsIt() throws Exception {
		focusElsewhere();
		EventQueue.invokeAndWait(TrayNotifier::toggleFrame);
		Image[] frames = TrayNotifier.getFrames();
		assertNotNull(frames);
		Set<Image> seen = imagesShown();
		assertTrue(seen.contains(frames[0]) && seen.contains(frames[1]));
		focus(main());
		// the blinker stops at its next step, which a loaded machine may delay
		for (int i = 0; i < 4 && seen.size() > 1; i++)
			seen = imagesShown();
		assertEquals(1, seen.size());

		focusElsewhere();
		EventQueue.invokeAndWait(TrayNotifier::toggleFrame);
		waitFor(() -> icon().getImage() == frames[0] || icon().getImage() == frames[1]);
		EventQueue.invokeAndWait(TrayNotifier::reset);
		assertNull(TrayNotifier.getFrames());
		Image idle = icon().getImage();
		assertFalse(Arrays.asList(frames).contains(idle));
		seen = imagesShown();
		assertEquals(1, seen.size());
		assertSame(idle, seen.iterator().next());
	}

	@Test
	public void trayClickBringsMainWindowForward() throws Exception {
		otherInFront();
		closeBalloons(); // a balloon shows over the icon
		Window iconWindow = Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w.getClass().getName().endsWith("EmbeddedFrame")).findFirst().get();
		Point p = iconWindow.getLocationOnScreen();
		robot.mouseMove(p.x + iconWindow.getWidth() / 2, p.y + iconWindow.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(TrayTest::mainInFront);
	}

	@Test
	public void secondStartBringsIconifiedMainWindowForward() throws Exception {
		otherInFront();
		EventQueue.invokeAndWait(() -> main().setExtendedState(Frame.ICONIFIED));
		// the native launcher's call when the program is started again
		new StartupHandler().startupPerformed("");
		waitFor(() -> mainInFront() && main().getExtendedState() == Frame.NORMAL);
	}
}
