/*
 * Settings subclass, constructed with null and an empty key array, that passes a token's attribute
 * map to Dialogs.show.
 */
package gclient;

class ValueResponseHandler extends Settings
{
    ValueResponseHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[]{};
    }

    @Override
    protected void execute(Token token)
    { 
		Dialogs.show(Token.getAttributeMap(token));
    }
}
