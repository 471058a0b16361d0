package gclient;

class EmptyPayloadTaskA extends ActionType {
  EmptyPayloadTaskA() {
    super((byte[])null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void handle(Token token) {
    TagIndex.process(Token.getContent(token));
  }
}
