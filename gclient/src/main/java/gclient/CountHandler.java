/*
 * Settings handler whose execute turns the token's attributes into a map and applies it through
 * DockedFrame.applyAttributes.
 */
package gclient;

class CountHandler extends Settings {
	CountHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void execute(Token token) { DockedFrame.applyAttributes(Token.getAttributeMap(token)); }
}
