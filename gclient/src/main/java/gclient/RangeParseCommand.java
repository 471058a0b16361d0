/*
 * Reads two numbers from a token's attribute list: the first updates the server clock and the
 * second sets the clock offset. Missing or malformed values are silently ignored.
 */
package gclient;

class RangeParseCommand extends Settings
{
	@Override
	protected byte[] getKeyBytes()
	{
		return new byte[0];
	}

	@Override
	protected void execute(Token token)
	{
		try
		{
			AppContext.updateServerClock(Long.parseLong((String)Token.getAttributeList(token).elementAt(0)));
			AppContext.setClockOffset(Long.parseLong((String)Token.getAttributeList(token).elementAt(1)));
		}
		catch(Exception exception) { }
	}

	RangeParseCommand()
	{
		super(null);
	}
}
