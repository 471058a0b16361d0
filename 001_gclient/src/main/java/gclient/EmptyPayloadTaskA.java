package gclient;

class EmptyPayloadTaskA extends Settings {
  EmptyPayloadTaskA() {
    super((byte[])null);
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
