/*
 * A Settings handler that trims its token's text and runs it as a command. It reports itself as
 * not optional.
 */
package gclient;

class CrLfHandler extends Settings
{
  CrLfHandler() { super(null); }

  @Override
  protected byte[] getKeyBytes()
  {
    return new byte[] { 13, 21 };
  }

  @Override
  protected void execute(Token token)
  {
    Commands.execute(Token.getText(token).toString().trim());
  }

  @Override
  boolean isOptional()
  {
    return false;
  }
}
