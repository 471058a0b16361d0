package gclient;

class BytesCommandHandler extends Settings{
   
   BytesCommandHandler() {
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
