package gclient;

class BytesNotifier extends Settings {

   BytesNotifier() {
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
