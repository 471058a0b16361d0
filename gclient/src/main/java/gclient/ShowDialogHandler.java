/*
 * Settings action that, when run for a token, opens the dialogs with that token's attribute map
 * and false as the first argument.
 */
package gclient;

/**
 * Show dialog action.
 */
class ShowDialogHandler extends Settings {
    ShowDialogHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[0];
    }

    @Override
    protected void execute(Token token) {
        Dialogs.open(false, Token.getAttributeMap(token));
    }
}
