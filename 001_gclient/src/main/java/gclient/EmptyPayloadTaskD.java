package gclient;

class EmptyPayloadTaskD extends ActionType {
  EmptyPayloadTaskD() {
    super((byte[])null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void handle(Token token) {
    AppCommands.execute();
  }
}
