package gclient;

class IdHandler extends ActionType {
	IdHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void handle(Token token) { Actions.applyAttributes(Token.getAttributeMap(token));
	}
}
