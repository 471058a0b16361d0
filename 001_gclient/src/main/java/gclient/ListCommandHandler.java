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
   protected void execute(Token rt) {
      AppContext.setSavedName((String)Token.getAttributeList(rt).elementAt(0));

   }

}
