package gclient;

class EmptyPayload extends Settings {
  EmptyPayload() {
    super(null);
  }
  @Override
  protected byte[] getKeyBytes() {return new byte[] {};}
  @Override
  protected void execute(Token rootElement2) {
    Formatter.apply(Token.getAttributeMap(rootElement2));
  }
}
