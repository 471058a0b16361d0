/*
 * A tag handler whose execute hands the handled tag's attribute map to AppContext.applyAction. The
 * super(null) call registers it with Token.
 */
package gclient;

class RunCommandsHandler extends Settings {

   RunCommandsHandler() {
      super(null);
   }


   @Override
   protected byte[] getKeyBytes() {
      return new byte[] {};
   }


   @Override
   protected void execute(Token token) {
      AppContext.applyAction(Token.getAttributeMap(token));
      
   }
   
}
