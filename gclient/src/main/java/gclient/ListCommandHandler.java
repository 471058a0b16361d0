/*
 * A Settings subclass with no key bytes whose execute stores the token's first attribute as
 * AppContext's saved name.
 */
package gclient;

class ListCommandHandler extends Settings {
   ListCommandHandler() {
      super(null);
}
   @Override
   protected byte[] getKeyBytes() {
      return new byte[] {};
   }

   @Override
   protected void execute(Token token) {
      AppContext.setSavedName((String)Token.getAttributeList(token).elementAt(0));

   }

}
