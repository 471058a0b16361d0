package gclient;

/**
 * Passes the element's text to the dialogs after resetting the menu.
 */
class ApplyTextHandler extends ActionType {
    ApplyTextHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[0];
    }

    @Override
    protected void handle(Element2 token) {
        Element2.defaultTask.clear();
        ClientConfig.getMenuBuilder().refresh();
        ClientConfig.getDialogs().setText(Element2.getText(token).toString().trim());
        ClientConfig.getDialogs().showWindow();
    }

    @Override
    boolean isPersistent() {
        return false;
    }
}
