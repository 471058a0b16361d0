/*
 * Shows a token's content in a new non-modal Dialogs window, one key=value line each.
 */
package gclient;

class ContentDialogHandler extends Settings {
  ContentDialogHandler() {
    super(null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void execute(Token token) {
    Dialogs.show(Token.getContent(token));
  }
}
