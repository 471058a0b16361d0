package gclient;

class TrimmedStringCommand extends Settings
{
	@Override
	protected byte[] getKeyBytes()
	{
		return new byte[0];
	}

	@Override
	protected void execute(Token value)
	{
		Object obj = Token.getText(value);
		AppCommands.run(obj.toString().trim());
	}

	TrimmedStringCommand()
	{
		super(null);
	}
}
