/*
 * Settings handler that ignores each token's content and calls AppCommands.reset().
 */
package gclient;

class ResetMessageHandler extends Settings{
	ResetMessageHandler(){
		super(null);
	}
	protected byte[] getKeyBytes(){
		return new byte[]{};
	}	
	protected void process(final Token token){
		AppCommands.reset();
	}
}
