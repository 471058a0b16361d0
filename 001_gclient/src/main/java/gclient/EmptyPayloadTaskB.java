package gclient;

class EmptyPayloadTaskB extends Settings {
  EmptyPayloadTaskB() {
    super((byte[])null);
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
