package gclient;

/**
 * Settings handler whose execute strips surrounding whitespace from the token's text and passes it
 * to TextUtil.processText.
 */
class TrimmedTextHandler extends Settings {
	TrimmedTextHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void execute(Token token) { TextUtil.processText(Token.getText(token).toString().trim()); }
}
