package gclient;

class TextResponseHandler extends Settings
{
    TextResponseHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes()
    {
        return new byte[]{};
    }
    
    @Override
    protected void execute(Token e)
    {
        TextUtil.display(Token.getText(e).toString().trim());
    }

    @Override
    boolean handlesChildren() {
        return false;
    }
}
