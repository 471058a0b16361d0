package gclient;

class CopyToClipboardCommand extends ActionType {
    CopyToClipboardCommand() { super(null); }

    @Override
    protected byte[] getKeyBytes() { return new byte[0]; }

    @Override
    protected void execute(Element2 token) {
        String text = Element2.getText(token).toString();
        ClientConfig.getUiHost().setClipboardText(text);
    }

    @Override
    boolean allowsEmpty() { return true; }

    @Override
    boolean isMutating() { return false; }
}
