/*
 * ParentNode subtype whose title is one constant shared by the class and whose alias is always
 * null.
 */
package gclient;

class TypedNode extends ParentNode{
	private static final String typeName;
	static {
		typeName="".intern();
	}
	protected String getTitle(){
		return typeName;
	}	
	protected TypedNode(String name){
		super(name);
	}		
	protected String getAlias(){
		return null;
	}	
}
