package gclient;

class EmptyPayload extends ActionType {
  EmptyPayload() {
    super(null);
  }
  @Override
  protected byte[] getKeyBytes() {return new byte[] {};}
  @Override
  protected void write(Element2 rootElement2) {
    Formatter.apply(Element2.getAttributeMap(rootElement2));
  }
}
