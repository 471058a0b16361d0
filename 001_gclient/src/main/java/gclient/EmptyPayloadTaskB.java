package gclient;

class EmptyPayloadTaskB extends ActionType {
  EmptyPayloadTaskB() {
    super((byte[])null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void handle(Token token) {
    TextUtil.apply(Token.getContent(token));
  }
}
