/*
 * Command that copies the token's text to the UI host's clipboard; it accepts empty input and
 * reports itself as non-mutating.
 */
package gclient;

class CopyToClipboardCommand extends Settings {
    CopyToClipboardCommand() { super(null); }

    @Override
    protected byte[] getKeyBytes() { return new byte[0]; }

    @Override
    protected void execute(Token token) {
        String text = Token.getText(token).toString();
        AppContext.getUiHost().setClipboardText(text);
    }

    @Override
    boolean allowsEmpty() { return true; }

    @Override
    boolean isMutating() { return false; }
}
