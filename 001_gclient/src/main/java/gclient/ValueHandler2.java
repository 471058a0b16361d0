package gclient;

class ValueHandler2 extends Settings {
	ValueHandler2() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void execute(Token token) { TagIndex.applyAttributeList(Token.getAttributeList(token)); }
}
