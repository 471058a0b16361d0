/*
 * Command that hands the token's attribute map to Actions.dispatch.
 */
package gclient;

class DispatchCommand extends Settings {
    DispatchCommand() { super(null); }

    @Override
    protected byte[] getKeyBytes() { return new byte[0]; }

    @Override
    protected void execute(Token token) {
        Actions.dispatch(Token.getAttributeMap(token));
    }
}
