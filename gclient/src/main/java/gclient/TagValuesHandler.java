/*
 * A tag handler: each name=value pair of the handled tag sets the value of that TagIndex entry.
 */
package gclient;

class TagValuesHandler extends Settings
{
	@Override
	protected byte[] getKeyBytes()
	{
		return new byte[0];
	}

	@Override
	protected void execute(Token token)
	{
		TagIndex.load(Token.getAttributeMap(token));
	}

	TagValuesHandler()
	{
		super(null);
	}
}
