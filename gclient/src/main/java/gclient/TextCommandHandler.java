/*
 * Settings action that submits the token's text through TextUtil, trimmed of surrounding
 * whitespace. It reports itself as not persistent.
 */
package gclient;

/**
 * Submits the element's text.
 */
class TextCommandHandler extends Settings {
    TextCommandHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[0];
    }

    @Override
    protected void execute(Token token) {
        TextUtil.submit(Token.getText(token).toString().trim());
    }

    @Override
    boolean isPersistent() {
        return false;
    }
}
