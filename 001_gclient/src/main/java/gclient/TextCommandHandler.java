package gclient;

/**
 * Submits the element's text.
 */
class TextCommandHandler extends ActionType {
    TextCommandHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[0];
    }

    @Override
    protected void handle(Element2 token) {
        TextUtil.submit(Element2.getText(token).toString().trim());
    }

    @Override
    boolean isPersistent() {
        return false;
    }
}
