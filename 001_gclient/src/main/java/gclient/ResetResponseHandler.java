package gclient;

class ResetResponseHandler extends ActionType
{
    ResetResponseHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[]{};
    }

	@Override
	protected void handle(Element2 e)
	{ 
		ClientState.reset();
	}

    @Override
    boolean handlesChildren() {
        return false;
    }
}
