package gclient;

class TextCommandHandler2 extends Settings {
   TextCommandHandler2() {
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
