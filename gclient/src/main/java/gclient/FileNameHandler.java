/*
 * Treats the first separator-delimited piece of a token's text as a file name, cuts it at the last
 * occurrence of a marker and adds the part before it, trimmed, as an entry with the token's
 * attributes.
 */
package gclient;

import java.util.StringTokenizer;

class FileNameHandler extends Settings {
	private static final String separators[]={"".intern(),"".intern()};
	FileNameHandler(){
		super(null);
	}
	protected byte[] getKeyBytes(){
		return new byte[]{};
	}
	protected void process(final Token token){
		StringTokenizer tokenizer = new StringTokenizer(Token.getText(token).toString(),separators[0]);
		if(!tokenizer.hasMoreTokens()) return;
        String fullName = tokenizer.nextToken();
        String lower = fullName.toLowerCase();
        // The marker is searched in a lowercased copy so case does not matter, while the name is
        // cut from the original text and keeps its case.
        int idx = lower.lastIndexOf(separators[1]);
        // A marker at index 0 or absent (-1) leaves no name, so nothing is added.
        if(idx<1) return;
        String name = fullName.substring(0,idx).trim();
        TextUtil.addEntry(name,Token.getAttributeMap(token));
	}
}
