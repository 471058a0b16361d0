package gclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The client's static facade: settings, cursors, resources, the main window,
 * the controller and the connection. main starts the client.
 */
class AppContext {
	/** System property naming the settings file; default gclient.properties in the working directory. */
	static final String SETTINGS_PROPERTY = "gclient.settings";
	static final String HOST_KEY = "host";
	static final String PORT_KEY = "port";
	static final String DEFAULT_HOST = "127.0.0.1";
	static final int DEFAULT_PORT = 4000;

	static boolean debugFlag;
	static final boolean isWindows = System.getProperty("os.name", "").startsWith("Windows");
	static final boolean java6Plus = true;

	static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	static final Cursor moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	static final Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
	static final Cursor crosshairCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	static final Cursor rotateCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	static final Cursor zoomCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	static final Cursor penCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
	static final Cursor dragCursor = DragSource.DefaultMoveDrop;

	private static final Properties settings = new Properties();
	private static File settingsFile;
	private static MainPanel mainFrame;
	private static Session session;
	private static final CommandController controller = new CommandController();
	private static final MenuBuilder menuBuilder = new MenuBuilder();
	private static final UiHost uiHost = new UiHost();
	private static Dialogs dialogs;
	private static final Vector textLines = new Vector();
	private static final Vector timeListeners = new Vector();
	private static long clockOffset, clockCorrection;
	private static int lastPing;
	private static String savedName = "";

	/** Start: settings, handlers, the main window (hidden), then the login window, whose button connects. */
	public static void main(String[] args) throws Exception {
		loadSettings();
		registerHandlers();
		// when the client stops, its queues shut down and their takers end
		Runtime.getRuntime().addShutdownHook(new Thread(new CleanupRunner()));
		EventQueue.invokeAndWait(() -> {
			mainFrame = new MainPanel();
			TrayNotifier.install();
			final ListPanel[] login = new ListPanel[1];
			login[0] = new ListPanel((ActionEvent e) -> {
				if (connect()) {
					login[0].dispose();
					mainFrame.setVisible(true);
					mainFrame.focusInput();
				}
			});
			login[0].setVisible(true);
		});
	}

	/** Create every tag handler once; each registers itself (Settings' constructor). */
	static void registerHandlers() {
		new RunActionsHandler();
		new ApplyTextHandler();
		new UiAttributesHandler();
		new RunCommandsHandler();
		new CopyToClipboardCommand();
		new CountHandler();
		new CrLfHandler();
		new DispatchCommand();
		new DispatchHandler();
		new EchoCommand();
		new FormatsHandler();
		new AddTagsHandler();
		new ContextEntryHandler();
		new ContentDialogHandler();
		new RunQueuedCommandsHandler();
		new FileNameHandler();
		new ForwardCommand();
		new IdHandler();
		new IdHeaderHandler();
		new ListCommandHandler();
		new MessageResponseHandler();
		new TagValuesHandler();
		new NoOpCommand();
		new NullMessageHandler();
		new PathMessageHandler();
		new RangeParseCommand();
		new RefreshCommand();
		new ResetMessageHandler();
		new ResetResponseHandler();
		new ServerHandler();
		new ShowCommand();
		new ShowDialogHandler();
		new TextCommandHandler();
		new TypedCommandHandler();
		new TextResponseHandler();
		new TrimLowerCommand();
		new TrimmedStringCommand();
		new CommandAppendHandler();
		new TrimmedTextHandler();
		new TagEntryHandler();
		new ValueResponseHandler();
	}

	/** Open the session to the host and port of the settings and start reading. */
	static boolean connect() {
		try {
			session = new Session(getConfigValue(HOST_KEY, DEFAULT_HOST), getIntValue(PORT_KEY, DEFAULT_PORT));
			new ResponseReader(session, session.getInputStream());
			return true;
		} catch (IOException e) {
			setStatusText(e.toString());
			return false;
		}
	}

	static Session getSession() {
		return session;
	}

	// ---- settings file

	static File getSettingsFile() {
		if (settingsFile == null)
			settingsFile = new File(System.getProperty(SETTINGS_PROPERTY, "gclient.properties"));
		return settingsFile;
	}
	static void loadSettings() {
		settings.clear();
		File f = getSettingsFile();
		if (!f.isFile())
			return;
		try (InputStream in = new FileInputStream(f)) {
			settings.load(in);
		} catch (IOException e) {
			setStatusText(e.toString());
		}
	}
	static void saveSettings() {
		try (OutputStream out = new FileOutputStream(getSettingsFile())) {
			settings.store(out, null);
		} catch (IOException e) {
			setStatusText(e.toString());
		}
	}
	static String getConfigValue(String key) {
		return settings.getProperty(key);
	}
	static String getConfigValue(String key, String def) {
		return settings.getProperty(key, def);
	}
	static void setConfigValue(String key, String value) {
		if (value == null)
			settings.remove(key);
		else
			settings.setProperty(key, value);
		saveSettings();
	}
	static boolean hasConfigValue(String key) {
		return settings.containsKey(key);
	}
	static boolean isConfigTrue(String key) {
		return Boolean.parseBoolean(getConfigValue(key));
	}
	static boolean getBoolean(String key) {
		return isConfigTrue(key);
	}
	static int getIntValue(String key) {
		return getIntValue(key, 0);
	}
	static int getIntValue(String key, int def) {
		try {
			return Integer.parseInt(getConfigValue(key).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}
	static void setIntValue(String key, int value) {
		setConfigValue(key, String.valueOf(value));
	}
	static void setBooleanValue(String key, boolean value) {
		setConfigValue(key, String.valueOf(value));
	}
	static void store(String key, Object value) {
		setConfigValue(key, value == null ? null : String.valueOf(value));
	}
	/** @return the colour the setting holds (#rrggbb or a number), or null */
	static Color getColorValue(String key) {
		try {
			return Color.decode(getConfigValue(key).trim());
		} catch (RuntimeException e) {
			return null;
		}
	}
	/** @return the setting under key, or "" */
	static String getString(String key) {
		return getConfigValue(key, "");
	}
	/** @return line n of the text table, or null */
	static String getTextLine(int n) {
		return n < textLines.size() ? (String) textLines.get(n) : null;
	}

	// ---- resources

	static URL getResourceUrl(String name) {
		URL url = AppContext.class.getResource("/" + name);
		if (url == null) {
			try {
				File f = new File(name);
				if (f.isFile())
					url = f.toURI().toURL();
			} catch (IOException e) {
			}
		}
		return url;
	}
	static ImageIcon loadIcon(Object owner, String name, boolean cache) {
		URL url = getResourceUrl(name);
		return url == null ? null : new ImageIcon(url);
	}
	static void openUrl(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			setStatusText(e.toString());
		}
	}
	/** Open a link target: a URL in the browser, anything else as a command. */
	static void open(String target, String context) {
		if (target.indexOf("://") > 0)
			openUrl(target);
		else
			executeCommand(target);
	}
	/** Run each line of the file as a command. */
	static void loadScriptFile(String name) {
		try {
			TextUtil.processText(new String(Files.readAllBytes(new File(name).toPath())));
		} catch (IOException e) {
			setStatusText(e.toString());
		}
	}

	// ---- the window and its parts

	static MainPanel getMainFrame() {
		return mainFrame;
	}
	static MainPanel getPanelManager() {
		return mainFrame;
	}
	static CommandController getController() {
		return controller;
	}
	static MenuBuilder getMenuBuilder() {
		return menuBuilder;
	}
	static UiHost getUiHost() {
		return uiHost;
	}
	static synchronized Dialogs getDialogs() {
		if (dialogs == null)
			dialogs = new Dialogs();
		return dialogs;
	}
	/** Send a command line (a cell's, a tab's) after the ones already sent. */
	static void appendLine(String text) {
		appendText(text, null);
	}
	/** Send a command that an element, link or panel (the context) gives. */
	static void appendText(String text, String context) {
		controller.appendCommand(text);
	}
	static void executeCommand(String command) {
		controller.runCommand(command);
	}
	static void performAction(String command, String id) {
		controller.runCommand(command);
	}
	static void execute(String command) {
		controller.runCommand(command);
	}
	static void submit(String command, Object target) {
		controller.runCommand(command);
	}
	/** Handle the text of a server tag as a response of its own. */
	static void submitTokens(String text) {
		DebugLog.log(new StringBuilder(text));
	}
	/** Run the command values of a tag's parameters, in key order. */
	static void applyAction(TreeMap attributes) {
		for (Iterator it = attributes.values().iterator(); it.hasNext();)
			controller.runCommand(String.valueOf(it.next()));
	}
	static void setStatusText(String text) {
		if (mainFrame != null)
			mainFrame.setStatus(text);
		ListPanel.setStatus(text);
	}
	static void setSavedName(String name) {
		savedName = name;
	}
	static String getSessionInfo() {
		return savedName + (session == null ? "" : " " + session.getHost() + ":" + session.getPort()) + " " + lastPing;
	}

	// ---- server clock

	/** @param serverMillis the server's time in milliseconds */
	static void updateServerClock(long serverMillis) {
		clockOffset = serverMillis - System.currentTimeMillis();
		for (int i = 0; i < timeListeners.size(); i++)
			if (timeListeners.get(i) instanceof Component)
				((Component) timeListeners.get(i)).repaint();
	}
	/** @param millis correction added to the server's time */
	static void setClockOffset(long millis) {
		clockCorrection = millis;
	}
	static long getServerTime() {
		return System.currentTimeMillis() + clockOffset + clockCorrection;
	}
	static void addTimeListener(Object listener) {
		timeListeners.add(listener);
	}
	/** The answer to a ping came back after pingMillis. */
	static void endSample(int pingMillis) {
		lastPing = pingMillis;
	}
}
