package gclient;

class CountHandler extends ActionType {
	CountHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void handle(Token token) { DockedFrame.applyAttributes(Token.getAttributeMap(token)); }
}
