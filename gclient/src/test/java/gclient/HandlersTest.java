/*
 * Checks the client's tag handlers one at a time: each handler is paired with a tag body in a
 * Token, the token is usually handled, and the test reads the effect from the tag index, dialogs,
 * command queue, actions, formats, docked frames or text entries. The client starts once, with its
 * settings property pointing at a new temporary file. For some handlers, building the token
 * through parse is enough for the effect, and the tests rely on this. The handlers change global
 * state that lasts across tests, so each test checks only the names it sets itself.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Each tag handler: a Token built as Codec builds it, handled, and its effect.
 */
public class HandlersTest {
	/** A handler under a name of its own, to see what reaches it. */
	static class Probe extends Settings {
		/**
		 * Holds the text of each token that reaches execute; it is static so it outlives any Probe
		 * instance and is cleared by the test before use.
		 */
		static Vector seen = new Vector();
		Probe() {
			super(null);
		}
		/**
		 * The tag name of this probe: the nested tags in the routing test start with these same
		 * letters, and those tags reach execute.
		 */
		protected byte[] getKeyBytes() {
			return new byte[] {'Z', 'Z', 'Q'};
		}
		protected void execute(Token token) {
			// Records only the token's text, so the test can see what is left after any header has
			// been removed.
			seen.add(Token.getText(token).toString());
		}
	}

	/** Parse the tag body as Codec does for a handler whose tag name is empty. */
	static Token parse(Settings handler, String body) {
		// The body is copied into a fresh StringBuilder, so later changes to it do not affect the
		// caller's string.
		return new Token(handler, new StringBuilder(body), 0);
	}
	static Token handle(Settings handler, String body) {
		Token token = parse(handler, body);
		token.handle();
		return token;
	}
	static Vector openDialogs() {
		// Collects the text of each visible Dialogs window other than the application's own, in
		// the order Window.getWindows gives them.
		Vector texts = new Vector();
		for (Window w : Window.getWindows())
			if (w instanceof Dialogs && w.isVisible() && w != AppContext.getDialogs())
				texts.add(((Dialogs) w).getText());
		return texts;
	}

	/** The program's start: settings, handlers, main window. */
	@org.junit.BeforeClass
	public static void start() throws Exception {
		// Points the settings at a new, empty temp file before main reads them, so saved values
		// from elsewhere are not loaded.
		System.setProperty(AppContext.SETTINGS_PROPERTY, java.io.File.createTempFile("gclient", ".properties").getPath());
		AppContext.main(new String[0]);
	}

	@After
	public void closeWindows() {
		// Hides every Dialogs window, the application's own included; the dialog test also calls
		// this between handlers.
		for (Window w : Window.getWindows())
			if (w instanceof Dialogs)
				w.setVisible(false);
	}

	@Test
	public void tagIndexHandlersFillEntriesTagsAndColours() {
		// Building the token already applies lamp's tags, so "al" matches only "alert"; the later
		// parse with "lamp=other" replaces the tags, so "warn" no longer matches.
		parse(new NullMessageHandler(), "lamp=warn,alert");
		assertEquals(new Vector(java.util.Arrays.asList("alert")), TagRegistry.matchTags("al"));
		// AddTagsHandler adds to lamp's existing tags instead of replacing them, so "warn" and
		// "extra" are both present.
		handle(new AddTagsHandler(), "lamp=extra");
		assertTrue(TagIndex.entry("lamp").tags.contains("extra") && TagIndex.entry("lamp").tags.contains("warn"));
		parse(new NullMessageHandler(), "lamp=other");
		assertTrue("tags replaced", TagRegistry.matchTags("warn").isEmpty());
		handle(new TagValuesHandler(), "lamp=#ff0000");
		assertEquals(Color.RED, TagIndex.colorFor("lamp", Color.BLACK));
		// A name with no colour gets the given default back.
		assertEquals(Color.BLACK, TagIndex.colorFor("no colour", Color.BLACK));
		handle(new TagEntryHandler(), "sky #0000ff cool");
		// "SKY" finds the colour stored under "sky", so the lookup ignores case.
		assertEquals(Color.BLUE, TagIndex.colorFor("SKY", null));
		assertEquals(new Vector(java.util.Arrays.asList("cool")), TagRegistry.matchTags("coo"));
	}

	@Test
	public void dialogHandlersShowTheAttributes() {
		Settings[] handlers = {new ShowDialogHandler(), new ValueResponseHandler(), new ContentDialogHandler()};
		for (int i = 0; i < handlers.length; i++) {
			// The attributes come out sorted by name, one per line, before the body: "b=2 a=1"
			// shows as "a=1", then "b=2", then the body text.
			handle(handlers[i], "b=2 a=1\nbody text");
			assertEquals(handlers[i].getClass().getName(), new Vector(java.util.Arrays.asList("a=1\nb=2\nbody text")), openDialogs());
			closeWindows();
		}
		// PathMessageHandler opens its dialog as soon as the token is built, with no call to
		// handle.
		parse(new PathMessageHandler(), "p=/tmp/x");
		assertEquals(new Vector(java.util.Arrays.asList("p=/tmp/x")), openDialogs());
	}

	@Test
	public void applyTextShowsTheDialogsWindow() {
		// Leading and trailing spaces are trimmed from the text before it is shown.
		handle(new ApplyTextHandler(), "  some text  ");
		assertEquals("some text", AppContext.getDialogs().getText());
		assertTrue(AppContext.getDialogs().isVisible());
	}

	@Test
	public void commandQueueHandlers() {
		// Starts from an empty queue, so the expected list holds only what this test adds.
		AppCommands.reset();
		handle(new TrimmedStringCommand(), "  look around ");
		// The attributes are taken in name order, so "first" (a) is queued before "second" (b),
		// after the trimmed command.
		handle(new MessageResponseHandler(), "b=second a=first");
		assertEquals(java.util.Arrays.asList("look around", "first", "second"), AppCommands.getPending());
		parse(new ResetMessageHandler(), "now");
		assertTrue(AppCommands.getPending().isEmpty());
		handle(new TrimmedStringCommand(), "again");
		// ResetResponseHandler also empties the queue, here removing "again".
		handle(new ResetResponseHandler(), "");
		assertTrue(AppCommands.getPending().isEmpty());
		handle(new TrimmedStringCommand(), "go");
		handle(new RunQueuedCommandsHandler(), "");
		assertTrue("run and emptied", AppCommands.getPending().isEmpty());
	}

	@Test
	public void idHandlerDefinesAndRemovesActions() {
		// The quoted value becomes the action, and lookup by "NORTH" finds it, so action names
		// ignore case.
		handle(new IdHandler(), "north=\"go north\"");
		assertEquals("go north", Actions.getAction("NORTH"));
		// An empty value removes the action.
		handle(new IdHandler(), "north=");
		assertNull(Actions.getAction("north"));
	}

	@Test
	public void emptyPayloadDefinesFormats() {
		handle(new FormatsHandler(), "greet=\"Hello {0}\"");
		// {0} is replaced by the argument; with the last argument true, < and > are escaped as
		// entities.
		assertEquals("Hello Bob", Formatter.format("greet", "Bob", false));
		assertEquals("a &lt;b&gt;", Formatter.format("a <b>", null, true));
	}

	@Test
	public void frameHandlersOpenChangeAndCloseDockedFrames() {
		// Opens a docked frame named by the attribute in the main frame's layered pane, with the
		// value as its text.
		handle(new ForwardCommand(), "log=started");
		DockedFrame frame = DockedFrame.getFrame("log");
		assertNotNull(frame);
		assertSame(AppContext.getMainFrame().getLayeredPane(), frame.getParent());
		assertEquals("started", frame.getText());
		// CountHandler only changes frames that already exist: "log" gets 42, and no frame is
		// opened for "other".
		handle(new CountHandler(), "log=42 other=1");
		assertEquals("42", frame.getText());
		assertNull("applyAttributes opens nothing", DockedFrame.getFrame("other"));
		// An empty value closes the frame and removes it from its parent.
		handle(new CountHandler(), "log=");
		assertNull(DockedFrame.getFrame("log"));
		assertNull(frame.getParent());
	}

	@Test
	public void textEntryHandlers() {
		// setCurrent returns the previous context, which is restored after the check.
		String old = TextUtil.setCurrent("room");
		handle(new ContextEntryHandler(), "x=1");
		assertEquals("1", TextUtil.getEntry("room").get("x"));
		assertEquals("room", Commands.getContext());
		TextUtil.setCurrent(old);
		// the file name's separators are hidden, so the whole text names the entry
		parse(new FileNameHandler(), "song.mid size=3");
		assertEquals("3", TextUtil.getEntry("song.mid size=3").get("size"));
	}

	@Test
	public void idHeaderRoutesTheNestedTag() {
		new Probe();
		Probe.seen.clear();
		// The id attribute is optional: with it and without it, the nested tag's text reaches the
		// probe with its header removed.
		handle(new IdHeaderHandler(), "id=chat ZZQ hello there");
		handle(new IdHeaderHandler(), "ZZQ plain");
		assertEquals(java.util.Arrays.asList("hello there", "plain"), Probe.seen);
	}

	@Test
	public void isTrueReadsYesAndNumbers() {
		// Leading space and case are allowed, a non-zero number and "on" count as true, and "0",
		// "no" and null are false.
		assertTrue(TextUtil.isTrue(" Yes") && TextUtil.isTrue("2") && TextUtil.isTrue("on"));
		assertFalse(TextUtil.isTrue("0") || TextUtil.isTrue("no") || TextUtil.isTrue(null));
	}
}
