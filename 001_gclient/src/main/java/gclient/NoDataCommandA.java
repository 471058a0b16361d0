package gclient;

class NoDataCommandA extends Settings
{
	@Override
	protected byte[] getKeyBytes()
	{
		return new byte[0];
	}

	@Override
	protected void execute(Token parsedjson)
	{
		TagIndex.load(Token.getAttributeMap(parsedjson));
	}

	NoDataCommandA()
	{
		super(null);
	}
}
