package gclient;

class ValueResponseHandler extends ActionType
{
    ValueResponseHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[]{};
    }

    @Override
    protected void handle(Element2 e)
    { 
		Dialogs.show(Element2.getAttributeMap(e));
    }
}
