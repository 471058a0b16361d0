package gclient;

class MessageResponseHandler extends ActionType
{
    MessageResponseHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[]{};
    }

	@Override
	protected void handle(Element2 e)
	{ 
		AppCommands.execute(Element2.getAttributeMap(e));
	}
}
