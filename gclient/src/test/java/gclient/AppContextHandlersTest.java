/*
 * Feeds tag bodies to handlers through HandlersTest.handle and reads the outcome from the
 * clipboard, the server clock, the session info and the response probe.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.junit.Test;

/**
 * Handlers whose effect lies in AppContext, seen through its public members.
 */
public class AppContextHandlersTest {
	@Test
	public void copyToClipboardPutsTheTextOnTheClipboard() throws Exception {
		HandlersTest.handle(new CopyToClipboardCommand(), "copied words");
		assertEquals("copied words", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	public void rangeParseSetsTheServerClock() {
		// An hour ahead of the local clock, so a result that merely echoed local time would fail;
		// 60 s of slack covers the test's run.
		long server = System.currentTimeMillis() + 3600000L;
		HandlersTest.handle(new RangeParseCommand(), server + " 0");
		assertTrue(Math.abs(AppContext.getServerTime() - server) < 60000L);
	}

	@Test
	public void listCommandSavesTheName() {
		HandlersTest.handle(new ListCommandHandler(), "saved-one other");
		assertTrue(AppContext.getSessionInfo().startsWith("saved-one "));
	}

	@Test
	public void serverHandlerHandlesItsTextAsAResponse() throws Exception {
		new HandlersTest.Probe();
		HandlersTest.Probe.seen.clear();
		HandlersTest.handle(new ServerHandler(), "  ZZQ from the server ");
		// An empty task run with invokeAndWait returns only after the events queued before it, so
		// the probe has seen the response by then; the leading word and the outer spaces are gone.
		EventQueue.invokeAndWait(() -> { });
		assertEquals(java.util.Arrays.asList("from the server"), HandlersTest.Probe.seen);
	}
}
