/*
 * Hands a tag's key=value attributes to the UI host, which stores each one as a client setting.
 */
package gclient;

class UiAttributesHandler extends Settings{
   
   UiAttributesHandler() {
      super(null);
   }

   @Override
   protected byte[] getKeyBytes() {
      return new byte[] {};
   }

   @Override
   protected void execute(Token token) {
      AppContext.getUiHost().applyAttributes(Token.getAttributeMap(token));
   }
   
}
