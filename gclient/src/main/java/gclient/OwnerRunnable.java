/*
 * Runnable that hands its DeferredWorker to DeferredWorker.process each time it runs.
 */
package gclient;

class OwnerRunnable implements Runnable {
  final DeferredWorker owner;

  OwnerRunnable(DeferredWorker worker) {
    owner = worker;
  }

  public void run() {
    DeferredWorker.process(owner);
  }
}
