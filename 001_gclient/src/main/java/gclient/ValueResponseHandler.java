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
    protected void execute(Token e)
    { 
		Dialogs.show(Token.getAttributeMap(e));
    }
}
