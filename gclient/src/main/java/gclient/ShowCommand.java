package gclient;

/** Tag handler that passes the tag's parameters to <code>Actions</code> */
class ShowCommand extends Settings {

	ShowCommand() {
		super(null);
	}
	/** Return a standard empty array */
	@Override
	protected byte[] getKeyBytes() {
		return new byte[] {};
	}
	/** Run the action described by the token's parameters */
	@Override
	protected void execute(Token token) {
		Actions.execute(Token.getAttributeMap(token));
	}
}
