package gclient;

class ValueHandler2 extends ActionType {
	ValueHandler2() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void handle(Token token) { TagIndex.applyAttributeList(Token.getAttributeList(token)); }
}
