package gclient;

class ServerHandler extends ActionType {
	ServerHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	boolean isEnabled() { return false; }
	@Override
	protected void handle(Token token) {
		AppContext.submitTokens(Token.getText(token).toString().trim());
	}
}
