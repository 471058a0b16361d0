package gclient;

class TextResponseHandler extends ActionType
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
    protected void handle(Element2 e)
    {
        TextUtil.display(Element2.getText(e).toString().trim());
    }

    @Override
    boolean handlesChildren() {
        return false;
    }
}
