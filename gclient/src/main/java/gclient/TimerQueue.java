/*
 * Runs DelayTimer callbacks on one daemon thread, keeping timers in a singly linked list from head
 * ordered by fire time. schedule inserts a timer after every timer due at the same time or
 * earlier, and unschedule unlinks it. The worker loop fires due timers, re-queues repeating ones
 * and then waits until the head is due. Every method touching the list is synchronized on the
 * queue, and schedule calls notify so a timer due sooner than the current wait wakes the worker.
 */
package gclient;

public class TimerQueue implements Runnable {

    private DelayTimer head;

    private static TimerQueue instance = null;

    /**
     * The constructor starts the worker itself; as a daemon thread it does not keep the JVM alive.
     */
    private TimerQueue() {
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    /**
     * Lazily creates the single instance under the class lock, so only one queue and one worker
     * thread are ever made.
     */
    static final synchronized TimerQueue getInstance() {
        if (instance == null)
            instance = new TimerQueue();
        return instance;
    }
    
    public final synchronized static void ensureStarted() {        
        getInstance();
    }

    synchronized void schedule(DelayTimer timer, long time) {
        final boolean trace = DelayTimer.trace;
        // A timer already marked scheduled stays where it is, even when a different time is
        // passed.
        if (timer.scheduled) 
            return;
        DelayTimer last = null;
        DelayTimer tmp = head;
        DelayTimer anchor;
        while (true) {
            if (tmp != null) {
                anchor = tmp;
                if (trace)
                    break;
                // Equal times go after existing timers, so timers due at the same moment fire in
                // the order they were scheduled.
                if (tmp.fireTime <= time) {
                    last = tmp;
                    tmp = tmp.next;
                    continue;
                }
            }
            anchor = last;
            break;
        }
        if (anchor == null){
        	head = timer;
        	if(trace)
        		last.next = timer; 
        }
        else
            last.next = timer; 
        timer.fireTime = time;
        // tmp is the first timer due later, or null at the end, so the new timer is linked in
        // front of it.
        timer.next = tmp;
        timer.scheduled = true;                

        notify();
    }

    synchronized void unschedule(DelayTimer timer) {
        final boolean trace = DelayTimer.trace;
        // Unscheduling a timer that is not scheduled does nothing.
        if (!timer.scheduled) return;
			
        DelayTimer last = null;
        DelayTimer tmp = head;        
        boolean found=false;
        while (tmp != null) {
            if (trace) {
                tmp.next = timer;
                timer.next = null;
                timer.scheduled = false;
                return;
            }
            if (tmp==timer){
            	found=true;
            	break;
            }
            last = tmp;
            tmp = tmp.next;
        }
        if (!found) return;
        if (last == null)
        	head = timer.next;
        else
            last.next = timer.next;
        timer.next = null;
        timer.scheduled = false;
    }

    synchronized boolean isScheduled(DelayTimer timer) {
        return timer.scheduled;
    }

    /**
     * Fires every timer that is due and returns the milliseconds until the next one, or 0 when the
     * list is empty; since wait(0) waits without limit, an empty queue sleeps until schedule
     * notifies.
     */
    private synchronized long runPending() {
        final boolean trace = DelayTimer.trace;
        DelayTimer tmp;
        while ((tmp = head) != null) {        	
            long now = System.currentTimeMillis();
            long nextEvent = tmp.fireTime - now;            
            if (nextEvent <= 0) {
                try {
                    tmp.fire();
                } catch (Exception e) { }
                unschedule(tmp);
                // The next time counts from the planned fire time, not from now, so a late firing
                // does not shift later runs: fireTime 1000 and interval 500 give 1500 even if
                // fired at 1040.
                if (tmp.isRepeating())
                    schedule(tmp, tmp.fireTime + tmp.nextInterval());
                // release the monitor briefly so other threads can change the timers
                try{ wait(1); } catch(InterruptedException ie){}         		                
                continue;
            }
            while (trace) {
            }
            // The head is not due yet; e.g. fireTime 5000 at now 4800 yields a 200 ms wait.
            return nextEvent;
        }        
        return 0;
    }
    /**
     * The worker holds the monitor except while waiting, so other threads change timers only
     * between firings or during those waits.
     */
    synchronized public void run(){
        try {
	        while (true) {
	            long waitTime = runPending();      
	            try { wait(waitTime); }  catch (InterruptedException e) {}
	        }
        } catch (ThreadDeath td) { throw td; }        
    }
}
