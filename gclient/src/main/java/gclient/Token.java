package gclient;

import java.util.TreeMap;
import java.util.Vector;

/**
 * Parsed tag: its text, its parameters and the handler that processes it.
 */
public class Token {

	/**
	 * Text of the tag body, from its first non-whitespace character.
	 */
	private StringBuilder text = new StringBuilder();
	/**
	 * Parameter list, filled when the handler requires parameters.
	 */
	private Vector attributeList = new Vector();
	/**
	 * Parameter map, filled when the handler requires parameters.
	 */
	private TreeMap attributeMap = new TreeMap();
	/**
	 * Child tokens of this <code>Token</code>.
	 */
	private Vector children = new Vector();
	/**
	 * Handler that processes this <code>Token</code>.
	 */
	private Settings handler = Settings.DEFAULT;
	/**
	 * Lock released by releaseLock and waited on by waitFor.
	 */
	private WaitLock lock = new WaitLock(false);

	private String name = null;
	/**
	 * Immediate parent of this <code>Token</code>.
	 */
	private Token parent = null;
	/**
	 * Set once this <code>Token</code> has been cancelled.
	 */
	private volatile boolean cancelled = false;
	/**
	 * Context the tag is handled in.
	 */
	private Object context = null;

	public static Task defaultTask = new DefaultTask();
	/**
	 * Tag handlers by upper-case tag name.
	 */
	private static TreeMap handlersByName = new TreeMap();
	private static TreeMap registry = new TreeMap();
	private static Vector allElements = new Vector();
	/**
	 * Interned <code>Responder</code> instances by key.
	 */
	private static TreeMap symbols = new TreeMap();
	/**
	 * Root <code>Token</code>, using the default handler.
	 */
	public static final Token ROOT = new Token(Settings.DEFAULT);
	
	public static boolean verbose;
	
	/**
	 * Run the handler on this <code>Token</code>, then let the parent
	 * handle itself.
	 */
	public void handle() {
		handler.execute(this);
		if (parent != null)
			parent.handle();
	}
	/**
	 * Create a <code>Token</code> without text.
	 */
	private Token(Settings handler) {
		this(handler, null, 0, 0);
	}
	Token(Settings handler, StringBuilder text, int tokenEnd) {
		this(handler, text, tokenEnd, text.length());
	}
	/**
	 * Define with the specified result handler
	 * @param handler Result processor for this data read
	 * @param builder Buffer holding the tag body
	 * @param tokenStart Start of the tag body
	 * @param tokenEnd End of the tag body
	 */
	private Token(Settings handler, StringBuilder builder, int tokenStart, int tokenEnd) {
		if (handler != null)
			this.handler = handler;
		if (builder == null)
			return;

		// Find exact start of token-body, stripping initial whitespace
		int bodyStart =
			Codec.indexOfNonWhitespace(builder, tokenStart);
		if (bodyStart < tokenStart || bodyStart >= tokenEnd)
			return;
		text.append(builder, bodyStart, tokenEnd);

		if (handler.requiresParams())
			Codec.parseParams(attributeList, attributeMap, builder, tokenStart, tokenEnd);

		handler.process(this);
	}
	/**
	 * Release the lock, unless the handler skips waiting.
	 */
	public void releaseLock() {
		if (handler.skipsWait())
			return;
		lock.release();
	}
	/**
	 * Wait on the lock with a timeout, unless the handler skips waiting.
	 * @param waitMillis The timeout passed to the lock
	 * @throws InterruptedException If the wait is interrupted.
	 * @throws ClientException If the lock reports a failure.
	 */
	public void waitFor(
		long waitMillis)
		throws InterruptedException, ClientException {
		if (handler.skipsWait())
			return;
		lock.waitFor(waitMillis);
	}
	/**
	 * Mark this <code>Token</code> as cancelled.
	 */
	public void cancel() {
		cancelled = true;
	}
	/**
	 * @return <code>true</code> once cancel has been called
	 */
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Look up the handler for the tag name starting at the given index.
	 * 
	 * @param chars Buffer holding the tag
	 * @param start Index where the tag name starts
	 * @return The registered handler, or the default handler if none matches
	 */
	static Settings findHandler(
		StringBuilder chars,
		int start) {
		
		// The name runs up to the next whitespace character
		int point = start;
		while (point < chars.length()) {
			if (Character.isWhitespace(chars.charAt(point)))
				break;
			point++;
		}
		String name = chars.substring(start, point).toUpperCase();
		
		Settings handler = (Settings) handlersByName.get(name);
		if (handler == null)
			return (Settings.DEFAULT);
		else
			return (handler);
	}

	private static Responder internSymbol(String key) {
		if (symbols.containsKey(key))
			return (Responder) symbols.get(key);

		Responder symbol = new Responder(key);
		symbols.put(key, symbol);
		return symbol;
	}
	
	static TreeMap getContent(Token token) {
		return token.attributeMap;
	}

	static void setContext(Token token, Object context) {
		token.context = context;
	}

	static TreeMap getAttributeMap(Token token) {
		return token.attributeMap;
	}

	static TreeMap getHandlersByName() {
		return handlersByName;
	}

	
	static StringBuilder getText(Token token) {
		return token.text;
	}
	
	static Vector getAttributeList(Token token) {
		return token.attributeList;
	}

	static Vector getAllElements() {
		return allElements;
	}

	static TreeMap getRegistry() {
		return registry;
	}

	static Vector getChildren(Token token) {
		return token.children;
	}

	static String getName(Token token) {
		return token.name;
	}
	
	static String setName(Token token, String value) {
		return (token.name = value);
	}

	static Responder symbolFor(String resource) {
		return internSymbol(resource);
	}

	static TreeMap getSymbols() {
		return symbols;
	}
}
