/*
 * Tag handler with an empty key that passes each token's content to TagIndex.process.
 */
package gclient;

class AddTagsHandler extends Settings {
  AddTagsHandler() {
    super(null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void execute(Token token) {
    TagIndex.process(Token.getContent(token));
  }
}
