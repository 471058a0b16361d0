/*
 * Passes a tag's trimmed text to TextUtil.handleText; ClientStartTest shows such text reaching the
 * server as a line.
 */
package gclient;

class TypedCommandHandler extends Settings {
   TypedCommandHandler() {
      super(null);
}

@Override
protected byte[] getKeyBytes() {
   return new byte[] {};
}

@Override
protected void execute(Token token) {
   TextUtil.handleText(Token.getText(token).toString().trim());
}

}
