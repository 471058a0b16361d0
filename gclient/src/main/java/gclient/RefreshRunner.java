/*
 * Runnable that calls refresh() on the CopyOwner given at construction.
 */
package gclient;

class RefreshRunner implements Runnable{
	final CopyOwner target;
	RefreshRunner(final CopyOwner target){
		this.target=target;
	}
    public void run(){
    	this.target.refresh();
    }   
}
