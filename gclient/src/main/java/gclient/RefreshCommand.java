/*
 * Command that asks the panel manager to refresh its panels and reports itself as non-mutating.
 */
package gclient;

class RefreshCommand extends Settings {
    RefreshCommand() { super(null); }

    @Override
    protected byte[] getKeyBytes() { return new byte[0]; }

    @Override
    protected void execute(Token token) {
        AppContext.getPanelManager().refreshPanels();
    }

    @Override
    boolean isMutating() { return false; }
}
