/*
 * Wraps the CleanupUtil.clean() call as a Runnable so it can be handed on as a task.
 */
package gclient;

class CleanupRunner implements Runnable{
    public void run(){ 
    	CleanupUtil.clean();
    }
}
