/*
 * Runnable that, when run, calls TaskQueue.runPending on the queue it was built with.
 */
package gclient;

class TaskRunner implements Runnable {
    final TaskQueue owner;
    TaskRunner(TaskQueue owner) {
      super();
      this.owner = owner;
    }
    public void run(){
      TaskQueue.runPending(owner);
    }
  }
