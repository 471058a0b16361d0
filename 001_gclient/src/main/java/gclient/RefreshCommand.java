package gclient;

class RefreshCommand extends ActionType {
    RefreshCommand() { super(null); }

    @Override
    protected byte[] getKeyBytes() { return new byte[0]; }

    @Override
    protected void execute(Element2 token) {
        ClientConfig.getPanelManager().refreshPanels();
    }

    @Override
    boolean isMutating() { return false; }
}
