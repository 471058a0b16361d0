/*
 * Drives a whole client session. start writes a settings file, runs AppContext.main, and logs in
 * twice: once with no server, to record the refusal, then against a loopback ServerSocket. It
 * keeps the accepted socket's streams in static fields. The helpers act on the main window's
 * command line and output pane on the event thread; tests send server text through toClient and
 * read the client's commands from fromClient. Other test classes call start and these helpers, so
 * the fields hold one shared session.
 */
package gclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

/** Starts the client through AppContext.main against a server socket on this machine. */
public class ClientStartTest {
	static ServerSocket server;
	static Socket client;
	static BufferedReader fromClient;
	static Writer toClient;
	static File settingsFile;
	/**
	 * Status line of the login window after the first, refused attempt; null if the window had
	 * closed by then.
	 */
	static String refused;

	@BeforeClass
	public static void start() throws Exception {
		start("");
	}
	/**
	 * Start the client with these lines added to its settings file and log in: first with nothing listening on
	 * its port (the login window's status line is kept in refused), then with the server there; accept its connection.
	 */
	static void start(String moreSettings) throws Exception {
		// Binding port 0 gets a free loopback port; closing the socket at once leaves nothing
		// listening there for the first login.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = server.getLocalPort();
		server.close();
		settingsFile = File.createTempFile("gclient", ".properties");
		try (Writer w = new FileWriter(settingsFile)) {
			w.write("host=127.0.0.1\nport=" + port + "\n" + moreSettings);
		}
		// AppContext.main reads its settings from the file named by this property, so the property
		// must be set before main runs.
		System.setProperty(AppContext.SETTINGS_PROPERTY, settingsFile.getPath());
		AppContext.main(new String[0]);
		final ListPanel[] login = new ListPanel[1];
		EventQueue.invokeAndWait(() -> {
			// Finds the shown login window and types the user name into its field; login[0]
			// carries the window out of the lambda for the clicks below.
			for (Window w : Window.getWindows())
				if (w instanceof ListPanel && w.isShowing())
					ListPanel.getInputField(login[0] = (ListPanel) w).setText("tester");
		});
		EventQueue.invokeAndWait(() -> login[0].getRootPane().getDefaultButton().doClick());
		// The status text sits in the SOUTH slot of the login content pane's BorderLayout.
		EventQueue.invokeAndWait(() -> refused = login[0].isShowing() ? ((JLabel) ((BorderLayout) login[0].getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH)).getText() : null);
		// Rebinds the same port, which the settings file names, with a backlog of one for the
		// client's single connection.
		server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		EventQueue.invokeAndWait(() -> login[0].getRootPane().getDefaultButton().doClick());
		// accept and the later reads fail after 5 s instead of hanging the test.
		server.setSoTimeout(5000);
		client = server.accept();
		client.setSoTimeout(5000);
		fromClient = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
		toClient = new java.io.OutputStreamWriter(client.getOutputStream(), "UTF-8");
	}

	static CommandInputArea input() {
		return AppContext.getMainFrame().inputPanel.inputComponent;
	}
	static JTextPane output() {
		return Config.getOutputPane(AppContext.getMainFrame().console);
	}
	static void press(int keyCode, int modifiers) throws Exception {
		// Sends the key straight to the command line's processKeyEvent, so the test needs no
		// keyboard focus.
		EventQueue.invokeAndWait(() -> input().processKeyEvent(new KeyEvent(input(), KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}
	static void type(String text) throws Exception {
		EventQueue.invokeAndWait(() -> input().setText(text));
	}
	static String inputText() throws Exception {
		String[] text = new String[1];
		EventQueue.invokeAndWait(() -> text[0] = input().getText());
		return text[0];
	}
	static String waitForOutput(String expected) throws Exception {
		String text = "";
		// Polls every 50 ms, at most 100 times (about 5 s), and returns the last text read even
		// without the expected part, so the caller's assertion message shows what was there.
		for (int i = 0; i < 100 && !text.contains(expected); i++) {
			Thread.sleep(50);
			String[] t = new String[1];
			EventQueue.invokeAndWait(() -> t[0] = output().getText());
			text = t[0];
		}
		return text;
	}
	static void send(String text) throws Exception {
		toClient.write(text);
		toClient.flush();
	}

	@Test
	public void loginConnectsAndWindowShows() {
		// The first login had no listener on the port, so its status names the refused connection.
		assertTrue(refused, refused.startsWith("java.net.ConnectException"));
		assertTrue(AppContext.getMainFrame().isShowing());
	}

	@Test
	public void lineAndBlockAppearInOutput() throws Exception {
		// The outer <BEGIN> and <END> lines are dropped from the output, while the marker words
		// inside the block's line are shown as they are.
		send("Hello there\n<BEGIN>\nouter <begin>inner<END> tail\n<END>\n");
		String text = waitForOutput("tail");
		assertTrue(text, text.contains("Hello there\nouter <begin>inner<END> tail\n"));
	}

	@Test
	public void pingIsTimed() throws Exception {
		send("POSTOK 42\n");
		waitForOutput("POSTOK 42");
		// After POSTOK 42 the session info ends with the number.
		assertTrue(AppContext.getSessionInfo(), AppContext.getSessionInfo().endsWith(" 42"));
	}

	@Test
	public void enterCtrlEnterAndHistory() throws Exception {
		// Enter sends the line and empties the field. Ctrl+Enter on an empty field brings back the
		// last line, and a second Ctrl+Enter sends it. Ctrl+Up and Ctrl+Down step through the
		// history, newest first, and stepping past the newest leaves the field empty.
		type("look north");
		press(KeyEvent.VK_ENTER, 0);
		assertEquals("look north", fromClient.readLine());
		assertEquals("", inputText());
		press(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
		assertEquals("look north", inputText());
		press(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
		assertEquals("look north", fromClient.readLine());
		type("say hi");
		press(KeyEvent.VK_ENTER, 0);
		assertEquals("say hi", fromClient.readLine());
		press(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
		assertEquals("say hi", inputText());
		press(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
		assertEquals("look north", inputText());
		press(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
		assertEquals("say hi", inputText());
		press(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
		assertEquals("", inputText());
	}

	@Test
	public void tabCompletesTags() throws Exception {
		// Registers look and listen as tags: "lo" has one match and is completed in place, while
		// "l" has two, which open a CompletionPopup of two items.
		new TagEntry("entry", 2).addTags("look,listen");
		type("lo");
		press(KeyEvent.VK_TAB, 0);
		assertEquals("look", inputText());
		type("l");
		press(KeyEvent.VK_TAB, 0);
		EventQueue.invokeAndWait(() -> {
			javax.swing.MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
			assertTrue(path.length > 0 && path[0] instanceof CompletionPopup);
			CompletionPopup menu = (CompletionPopup) path[0];
			assertEquals(2, menu.getComponentCount());
			((javax.swing.JMenuItem) menu.getComponent(0)).doClick();
			// Clears the menu selection the popup left behind.
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
		});
		assertEquals("listen", inputText());
	}

	@Test
	public void strayTypingGoesToCommandLine() throws Exception {
		type("");
		// A key typed with the output pane as the event's source is routed through the focus
		// manager and lands in the command line.
		EventQueue.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(
				new KeyEvent(output(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x')));
		assertEquals("x", inputText());
	}

	@Test
	public void fontSizeActionGrowsOutputAndIsSaved() throws Exception {
		MainPanel frame = AppContext.getMainFrame();
		// Runs the window's action bound to Ctrl+= directly. The output and the command line each
		// grow by one point, and the new size is written to the settings file under fontKeys[1].
		int before = Config.getFontSize(frame.console);
		EventQueue.invokeAndWait(() -> {
			Object key = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK));
			frame.getRootPane().getActionMap().get(key).actionPerformed(null);
		});
		assertEquals(before + 1, Config.getFontSize(frame.console));
		assertEquals(before + 1, input().getFont().getSize());
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(settingsFile)) {
			saved.load(in);
		}
		assertEquals(String.valueOf(before + 1), saved.getProperty(FontSizeAction.fontKeys[1]));
		// Saving the font size rewrites the file with the other settings, so the port written by
		// start must still be there.
		assertEquals(String.valueOf(server.getLocalPort()), saved.getProperty(AppContext.PORT_KEY));
	}

	/** Tags whose handlers run or send commands: each line reaches the server. */
	@Test
	public void commandTagsReachTheServer() throws Exception {
		// Each handler's lines arrive in order. Bodies are trimmed, and multi-line bodies give one
		// line each; ShowCommand sends its values in key order, so first comes before second.
		HandlersTest.handle(new TextCommandHandler(), " go west ");
		assertEquals("go west", fromClient.readLine());
		HandlersTest.handle(new TypedCommandHandler(), "go east");
		assertEquals("go east", fromClient.readLine());
		HandlersTest.handle(new TrimmedTextHandler(), "one\ntwo");
		assertEquals("one", fromClient.readLine());
		assertEquals("two", fromClient.readLine());
		HandlersTest.handle(new CommandAppendHandler(), "more ");
		assertEquals("more", fromClient.readLine());
		HandlersTest.handle(new CrLfHandler(), "three\nfour");
		assertEquals("three", fromClient.readLine());
		assertEquals("four", fromClient.readLine());
		HandlersTest.handle(new ShowCommand(), "b=second a=first");
		assertEquals("first", fromClient.readLine());
		assertEquals("second", fromClient.readLine());
		HandlersTest.handle(new DispatchCommand(), "x=sent");
		assertEquals("sent", fromClient.readLine());
		HandlersTest.handle(new RunCommandsHandler(), "k=applied");
		assertEquals("applied", fromClient.readLine());
		// IdHandler stores the command for wave; RunActionsHandler runs it and sends nothing for
		// the name it does not know.
		HandlersTest.handle(new IdHandler(), "wave=\"say hello\"");
		HandlersTest.handle(new RunActionsHandler(), "wave=1 unknown=1");
		assertEquals("say hello", fromClient.readLine());
		File script = File.createTempFile("script", ".txt");
		try (Writer w = new FileWriter(script)) {
			// The blank line in the script sends nothing: only smile and nod arrive.
			w.write("smile\n\nnod\n");
		}
		HandlersTest.handle(new TrimLowerCommand(), script.getPath());
		assertEquals("smile", fromClient.readLine());
		assertEquals("nod", fromClient.readLine());
	}

	/** Echo shows its text in the output; the settings tag keeps its values. */
	@Test
	public void echoAndSettingsTags() throws Exception {
		// Parsed rather than handled, the echo tag's text shows in the output.
		HandlersTest.parse(new EchoCommand(), "echoed text");
		assertTrue(waitForOutput("echoed text").contains("echoed text"));
		// The attribute is written to the settings file under its own key.
		HandlersTest.handle(new UiAttributesHandler(), "colour=#00ff00");
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(settingsFile)) {
			saved.load(in);
		}
		assertEquals("#00ff00", saved.getProperty("colour"));
	}
}
