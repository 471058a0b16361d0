/*
 * Lazily created single dispatcher that owns two task queues, each with a worker thread started
 * when the dispatcher is built; runPrimary puts tasks on the primary queue and runLater on the
 * secondary one.
 */
package gclient;

public class TaskDispatcher {
  private TaskQueue primaryQueue;
  private TaskQueue secondaryQueue;
  private static TaskDispatcher instance = null;

  private TaskDispatcher() {
    primaryQueue = new TaskQueue();
    secondaryQueue = new TaskQueue();
    (new PrimaryQueueWorker(this)).start();
    (new SecondaryQueueWorker(this)).start();
  }

  private final void postPrimary(Runnable task) {
    primaryQueue.put(task);
  }

  private final void postSecondary(Runnable task) {
    secondaryQueue.put(task);
  }

  /**
   * Only init holds the class lock around this check. runLater and runPrimary call it directly, so
   * init is the call that creates the instance under the lock.
   */
  private static final TaskDispatcher getInstance() {
    if(instance == null) {
      instance = new TaskDispatcher();
    }

    return instance;
  }

  public static final synchronized void init() {
    getInstance();
  }

  public static void runLater(Runnable task) {
    getInstance().postSecondary(task);
  }

  public static void runPrimary(Runnable task) {
    getInstance().postPrimary(task);
  }

  static TaskQueue getPrimaryQueue(TaskDispatcher dispatcher) {
    return dispatcher.primaryQueue;
  }

  static TaskQueue getSecondaryQueue(TaskDispatcher dispatcher) {
    return dispatcher.secondaryQueue;
  }

}
