package gclient;

import java.nio.charset.StandardCharsets;

/**
 * Base of the tag handlers. Each handler is registered, when it is created,
 * under the tag name that its key bytes give; Token calls process when a tag
 * is parsed and execute when it is handled.
 */
abstract class Settings {
	static int counter;
	static int checkCount;
	static int verbose;
	static int blendCount;
	static int controlFlag;

	/**
	 * Handler of tags that no handler takes: the text goes to the output.
	 */
	static final Settings DEFAULT = new Settings() {
		@Override
		protected void execute(Token token) {
			TextUtil.display(Token.getText(token).toString());
		}
		@Override
		boolean requiresParams() {
			return false;
		}
	};
	/**
	 * Marks a tag after which the handler is looked up again.
	 */
	static final Settings RESCAN = new Settings() {
		@Override
		boolean isComplete() {
			return false;
		}
	};

	private final String name;

	private Settings() {
		name = "";
	}
	/**
	 * Register this handler under the tag name of its key bytes.
	 * @param key Unused key
	 */
	Settings(byte[] key) {
		byte[] bytes = getKeyBytes();
		name = new String(bytes, StandardCharsets.ISO_8859_1).toUpperCase();
		Token.getHandlersByName().put(name, this);
	}

	protected byte[] getKeyBytes() {
		return new byte[0];
	}
	/** Parse-time hook, run when the Token is created. */
	protected void process(Token token) {
	}
	/** Handle-time hook, run by Token.handle. */
	protected void execute(Token token) {
	}
	/** @return the length of the tag name */
	int length() {
		return name.length();
	}
	boolean isComplete() {
		return true;
	}
	boolean requiresParams() {
		return true;
	}
	/** A blocking handler is done when execute returns; others release the Token's lock themselves. */
	boolean skipsWait() {
		return isBlocking();
	}
	protected boolean isBlocking() {
		return true;
	}
	boolean isPersistent() {
		return true;
	}
	boolean isEnabled() {
		return true;
	}
	boolean allowsEmpty() {
		return false;
	}
	boolean isMutating() {
		return true;
	}
	boolean handlesChildren() {
		return true;
	}
	boolean isOptional() {
		return true;
	}
	boolean isTerminal() {
		return false;
	}
	boolean isRepeatable() {
		return true;
	}
}
