package gclient;

class TrimmedTextCommand2 extends Settings
{
	@Override
	protected byte[] getKeyBytes()
	{
		return new byte[0];
	}

	@Override
	protected void execute(Token token)
	{
		TextUtil.apply(Token.getText(token).toString().trim());
	}

	@Override
	boolean isRepeatable()
	{
		return false;
	}

	TrimmedTextCommand2()
	{
		super(null);
	}
}
