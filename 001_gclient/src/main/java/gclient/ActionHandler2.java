package gclient;

class ActionHandler2 extends Settings
{
  ActionHandler2() { super(null); }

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
