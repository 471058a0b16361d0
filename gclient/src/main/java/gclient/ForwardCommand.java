package gclient;

/** Tag handler that passes the tag's parameters to <code>DockedFrame</code> */
class ForwardCommand extends Settings {

	ForwardCommand() {
		super(null);
	}
	/** Return a standard empty array */
	@Override
	protected byte[] getKeyBytes() {
		return new byte[] {};
	}
	/** Open a frame from the token's parameters */
	@Override
	protected void execute(Token token) {
		DockedFrame.openFrame(Token.getAttributeMap(token));
	}
}
