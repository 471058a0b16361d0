/*
 * Drives ProgressWindow through Swing's event thread with invokeAndWait, finding its bar and
 * buttons by their index in the first content-pane panel. The field w holds the window opened
 * last, and tearDown dismisses it after each test. One test checks that cancel and the close box
 * both leave the window undisplayable. Another runs getExitCode on a second thread and checks that
 * it blocks until OK or cancel is pressed. A third moves the real pointer with a Robot to drag the
 * window.
 */
package rallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

// the download window as RallaRix drives it (create, showWindow, setStatus, setProgress,
// isDisplayable, getExitCode, dismiss) and as its user works it
public class ProgressWindowTest
{
    /**
     * Assigned inside open() on the event thread; invokeAndWait returns only after that, so the
     * test thread sees the new window.
     */
    private ProgressWindow w;

    @After
    public void tearDown() throws Exception
    {
        if (w != null)
        {
            // Runs on the event thread, like every other touch of the window here.
            SwingUtilities.invokeAndWait(() -> w.dismiss());
        }
    }

    private ProgressWindow open() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            w = ProgressWindow.create("1 2 3", 1000);
            w.showWindow();
        });
        return w;
    }

    // the parts in the order the window adds them: caption, version, status, bar, close, ok, cancel
    private JPanel panel()
    {
        return (JPanel) w.getContentPane().getComponent(0);
    }

    private void click(int index) throws Exception
    {
        // By the order above, index 4 is close, 5 is OK and 6 is cancel; doClick fires the
        // button's listeners at once on the event thread.
        SwingUtilities.invokeAndWait(() -> ( (JButton) panel().getComponent(index)).doClick());
    }

    @Test
    public void cancelOrCloseStopsTheDownloadLoop() throws Exception
    {
        open();
        w.setStatus("a.jar");
        w.setProgress(400);
        // Index 3 is the bar: setProgress(400) must read back as value 400.
        assertEquals(400, ( (JProgressBar) panel().getComponent(3)).getValue());
        assertTrue(w.isDisplayable());
        click(6);        // cancel: the loop in downloadFile sees the window gone
        assertFalse(w.isDisplayable());
        assertEquals(0, w.getExitCode());

        // A fresh window checks that the close box alone also leaves it undisplayable.
        open();
        click(4);        // the close box
        assertFalse(w.isDisplayable());
    }

    @Test
    public void failedDownloadAsksTheUserToGoOnOrQuit() throws Exception
    {
        // getExitCode blocks, so it runs on this thread, which stands in for the program's main
        // thread, while the test clicks from its own thread.
        ExecutorService main = Executors.newSingleThreadExecutor();
        try
        {
            for (int button : new int[] {5, 6})
            {
                open();
                assertFalse(panel().getComponent(5).isEnabled());
                Future<Integer> code = main.submit((Callable<Integer>) () -> w.getExitCode());
                // Polls up to 100 × 50 ms = 5 s for OK to become enabled, which marks the failed
                // state.
                for (int i = 0; i < 100 && !panel().getComponent(5).isEnabled(); i++)
                    Thread.sleep(50);
                assertFalse("getExitCode waits for the user", code.isDone());
                assertTrue(panel().getComponent(5).isEnabled());
                // Index 2, the status text, must switch to the error colour.
                assertEquals(LauncherResources.getColor(LauncherResources.errorColor),
                             panel().getComponent(2).getForeground());
                click(button);
                // OK goes on to the main program (1), cancel quits (0: RallaRix exits with 1)
                assertEquals(button == 5 ? 1 : 0, (int) code.get(5, TimeUnit.SECONDS));
            }
        }
        finally
        {
            // shutdownNow interrupts a getExitCode still waiting after a failed assertion.
            main.shutdownNow();
        }
    }

    @Test
    public void dragByTheTopAreaMovesTheWindow() throws Exception
    {
        open();
        Robot r = new Robot();
        // Each Robot event is paced 20 ms apart; the test needs a real display with the window
        // visible.
        r.setAutoDelay(20);
        r.waitForIdle();
        Point start = w.getLocationOnScreen();
        // Pressing 40 px below the drag area must leave the window where it was.
        drag(r, start.x + 60, start.y + ProgressWindow.getDragHeight() + 40);
        assertEquals("below the drag area nothing moves", start, w.getLocationOnScreen());

        // Pressing 8 px from the top lands inside the drag area; drag() moves 20 steps of (3, 2),
        // so the window should move by (60, 40), within 6 px.
        drag(r, start.x + 60, start.y + 8);
        Point end = w.getLocationOnScreen();
        assertEquals(start.x + 60, end.x, 6);
        assertEquals(start.y + 40, end.y, 6);
    }

    private void drag(Robot r, int x, int y)
    {
        r.mouseMove(x, y);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Small steps rather than one jump give the window a stream of drag events to follow.
        for (int i = 1; i <= 20; i++)
        {
            r.mouseMove(x + i * 3, y + i * 2);
        }
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        r.waitForIdle();
        // Waits a further 300 ms so the move has settled before the location is read.
        r.delay(300);
    }
}
