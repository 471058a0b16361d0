package gclient;

class TrimmedTextHandler extends ActionType {
	TrimmedTextHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void handle(Token token) { TextUtil.processText(Token.getText(token).toString().trim()); }
}
