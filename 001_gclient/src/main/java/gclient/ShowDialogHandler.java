package gclient;

/**
 * Show dialog action.
 */
class ShowDialogHandler extends ActionType {
    ShowDialogHandler() {
        super(null);
    }

    @Override
    protected byte[] getKeyBytes() {
        return new byte[0];
    }

    @Override
    protected void handle(Element2 token) {
        Dialogs.open(false, Element2.getAttributeMap(token));
    }
}
