package gclient;

/** Tag handler that passes the tag's text to <code>TokenSkipper</code> */
class EchoCommand extends Settings {

	EchoCommand() {
		super(null);
	}
	/** Return a standard empty array */
	@Override
	protected byte[] getKeyBytes() {
		return new byte[] {};
	}
	/** Hand the token's text to <code>TokenSkipper</code> */
	@Override
	protected void process(Token token) {
		TokenSkipper.print(Token.getText(token).toString());
	}

	@Override
	boolean requiresParams() {
		return false;
	}
}
