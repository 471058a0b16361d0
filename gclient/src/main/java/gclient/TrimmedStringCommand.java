/*
 * Runs the token's text through AppCommands.run after trimming surrounding whitespace.
 */
package gclient;

class TrimmedStringCommand extends Settings
{
	@Override
	protected byte[] getKeyBytes()
	{
		return new byte[0];
	}

	@Override
	protected void execute(Token token)
	{
		AppCommands.run(Token.getText(token).toString().trim());
	}

	TrimmedStringCommand()
	{
		super(null);
	}
}
