/*
 * Settings handler that passes each token's attribute map to TagIndex.index.
 */
package gclient;

class NullMessageHandler extends Settings {	
	NullMessageHandler(){
		super(null);
	}
	protected byte[] getKeyBytes(){
		return new byte[]{};
	}	
	protected void process(final Token token){
		TagIndex.index(Token.getAttributeMap(token));
	}
}
