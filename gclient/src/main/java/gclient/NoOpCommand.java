package gclient;

/** Tag handler that does nothing */
class NoOpCommand extends Settings {

	NoOpCommand() {
		super(null);
	}
	/** Return a standard empty array */
	@Override
	protected byte[] getKeyBytes() {
		return new byte[] {};
	}
	/** Do nothing */
	@Override
	protected void execute(Token token) {
	}
}
