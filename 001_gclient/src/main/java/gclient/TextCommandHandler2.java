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
protected void execute(Token rt) {
   TextUtil.handleText(Token.getText(rt).toString().trim());
}

}
