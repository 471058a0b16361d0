/*
 * Config subtype with no behavior of its own; both constructors pass straight to Config.
 */
package gclient;

public class DefaultItem extends Config {
	DefaultItem(String name){
		super(name);
	}
	DefaultItem(){
		super();
	}	
}
