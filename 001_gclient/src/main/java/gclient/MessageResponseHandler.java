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
	protected void execute(Token e)
	{ 
		AppCommands.execute(Token.getAttributeMap(e));
	}
}
