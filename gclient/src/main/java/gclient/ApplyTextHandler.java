/*
 * Settings action run for a token: it clears the shared default task and refreshes the menu, then
 * puts the token's text, trimmed, into the dialogs and shows their window. It reports itself as
 * not persistent.
 */
package gclient;

/**
 * Passes the element's text to the dialogs after resetting the menu.
 */
class ApplyTextHandler extends Settings {
    ApplyTextHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[0];
    }

    @Override
    protected void execute(Token token) {
        Token.defaultTask.clear();
        AppContext.getMenuBuilder().refresh();
        AppContext.getDialogs().setText(Token.getText(token).toString().trim());
        AppContext.getDialogs().showWindow();
    }

    @Override
    boolean isPersistent() {
        return false;
    }
}
