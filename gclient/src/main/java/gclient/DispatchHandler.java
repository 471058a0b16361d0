/*
 * A non-blocking Settings handler with no key bytes that passes each token and its attribute list
 * to MoveAnimator.animateMove.
 */
package gclient;

class DispatchHandler extends Settings
{
  DispatchHandler() { super(null); }

  @Override
  protected byte[] getKeyBytes()
  {
    return new byte[] {};
  }

  @Override
  protected boolean isBlocking()
  {
    return false;
  }

  @Override
  protected void execute(Token token)
  {
    MoveAnimator.animateMove(Token.getAttributeList(token), token);
  }
}
