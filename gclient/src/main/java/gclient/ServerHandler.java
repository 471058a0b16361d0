package gclient;

/**
 * Settings handler, always reporting itself disabled, whose execute trims the token's text and
 * submits it through AppContext.submitTokens.
 */
class ServerHandler extends Settings {
	ServerHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	boolean isEnabled() { return false; }
	@Override
	protected void execute(Token token) {
		AppContext.submitTokens(Token.getText(token).toString().trim());
	}
}
