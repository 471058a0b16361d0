/*
 * Hands a token's text, trimmed at both ends, to TextUtil.apply; the handler reports itself not
 * repeatable.
 */
package gclient;

class CommandAppendHandler extends Settings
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

	CommandAppendHandler()
	{
		super(null);
	}
}
