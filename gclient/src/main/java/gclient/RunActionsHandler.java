/*
 * A tag handler that, when its tag is handled, passes the tag's attribute map to Actions.perform.
 */
package gclient;

class RunActionsHandler extends Settings
{
  RunActionsHandler() { super(null); }

  @Override
  protected byte[] getKeyBytes()
  {
    return new byte[] {};
  }

  @Override
  protected void execute(Token token)
  {
    Actions.perform(Token.getAttributeMap(token));
  }
}
