/*
 * Passes a token's content, as it is and untrimmed, to TextUtil.apply when the token executes.
 */
package gclient;

class ContextEntryHandler extends Settings {
  ContextEntryHandler() {
    super(null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void execute(Token token) {
    TextUtil.apply(Token.getContent(token));
  }
}
