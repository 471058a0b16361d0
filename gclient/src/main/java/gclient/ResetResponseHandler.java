/*
 * Settings subclass that ignores the token and calls ClientState.reset; it returns an empty key
 * array and reports that it does not handle children.
 */
package gclient;

class ResetResponseHandler extends Settings
{
    ResetResponseHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[]{};
    }

	@Override
	protected void execute(Token e)
	{ 
		ClientState.reset();
	}

    @Override
    boolean handlesChildren() {
        return false;
    }
}
