package gclient;

class EmptyPayloadTaskC extends ActionType {
  EmptyPayloadTaskC() {
    super((byte[])null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void handle(Token token) {
    Dialogs.show(Token.getContent(token));
  }
}
