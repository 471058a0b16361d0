package gclient;

/** Tag handler that loads the file named by the tag's text */
class TrimLowerCommand extends Settings {

	TrimLowerCommand() {
		super(null);
	}
	/** Return a standard empty array */
	@Override
	protected byte[] getKeyBytes() {
		return new byte[] {};
	}

	/** Load the file named by the token's text, trimmed and in lower case */
	@Override
	protected void execute(Token token) {
		String raw = Token.getText(token).toString().trim().toLowerCase();
		AppContext.loadScriptFile(raw);
	}

	@Override
	boolean requiresParams() {
		return false;
	}
}
