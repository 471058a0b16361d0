package gclient;

class DispatchCommand extends ActionType {
    DispatchCommand() { super(null); }

    @Override
    protected byte[] getKeyBytes() { return new byte[0]; }

    @Override
    protected void execute(Element2 token) {
        Actions.dispatch(Element2.getAttributeMap(token));
    }
}
