/*
 * A tag handler that runs AppCommands.execute when its tag is handled and ignores the tag's
 * contents.
 */
package gclient;

class RunQueuedCommandsHandler extends Settings {
  RunQueuedCommandsHandler() {
    super(null);
  }

  @Override
  protected byte[] getKeyBytes() {
    return new byte[0];
  }

  @Override
  protected void execute(Token token) {
    AppCommands.execute();
  }
}
