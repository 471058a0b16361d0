/*
 * A tag handler: the handled tag's list, name then optional value and tags, updates that TagIndex
 * entry.
 */
package gclient;

class TagEntryHandler extends Settings {
	TagEntryHandler() { super(null); }
	@Override
	protected byte[] getKeyBytes() { return(new byte[]{}); }
	@Override
	protected void execute(Token token) { TagIndex.applyAttributeList(Token.getAttributeList(token)); }
}
