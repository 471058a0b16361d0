/*
 * Settings subclass, constructed with null and an empty key array, that passes a token's attribute
 * map to AppCommands.execute.
 */
package gclient;

class MessageResponseHandler extends Settings
{
    MessageResponseHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[]{};
    }

	@Override
	protected void execute(Token token)
	{ 
		AppCommands.execute(Token.getAttributeMap(token));
	}
}
