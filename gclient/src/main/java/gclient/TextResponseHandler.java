/*
 * Settings subclass that trims a token's text of surrounding whitespace and shows it through
 * TextUtil.display; it returns an empty key array and false from handlesChildren.
 */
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
    protected void execute(Token token)
    {
        TextUtil.display(Token.getText(token).toString().trim());
    }

    @Override
    boolean handlesChildren() {
        return false;
    }
}
