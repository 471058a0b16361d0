/*
 * Settings handler that hands each token's attributes to Formatter.apply, defining or removing
 * named formats.
 */
package gclient;

class FormatsHandler extends Settings {
  FormatsHandler() {
    super(null);
  }
  @Override
  protected byte[] getKeyBytes() {return new byte[] {};}
  @Override
  protected void execute(Token token) {
    Formatter.apply(Token.getAttributeMap(token));
  }
}
