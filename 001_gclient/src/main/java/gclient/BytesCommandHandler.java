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
   protected void execute(Token rt) {
      AppContext.getUiHost().applyAttributes(Token.getAttributeMap(rt));
   }
   
}
