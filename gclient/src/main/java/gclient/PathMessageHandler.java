/*
 * Settings handler that passes each token's attribute map to Dialogs.show.
 */
package gclient;

class PathMessageHandler extends Settings{
	PathMessageHandler(){
		super(null);
	}
	protected byte[] getKeyBytes(){
		return new byte[]{};
	}	
	protected void process(final Token token){
		Dialogs.show(Token.getAttributeMap(token));
	}
}
