/*
 * Settings handler whose execute turns the token's attributes into a map and applies it through
 * Actions.applyAttributes.
 */
package gclient;

class IdHandler extends Settings {
	IdHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void execute(Token token) { Actions.applyAttributes(Token.getAttributeMap(token));
	}
}
