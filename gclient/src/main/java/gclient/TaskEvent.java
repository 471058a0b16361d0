/*
 * An InvocationEvent whose source is one shared EventCoalescer and which catches throwables from
 * its runnable; sameAs matches two events only when payload and runnable are the identical
 * objects.
 */
package gclient;

import java.awt.Component;
import java.awt.event.InvocationEvent;

public class TaskEvent extends InvocationEvent
{
  public TaskEvent(Object payload, Runnable runnable)
  {
    super(coalescer, runnable, null, true);
    this.payload = payload;
  }

  boolean sameAs(TaskEvent taskevent)
  {
    return payload == taskevent.payload && runnable == taskevent.runnable;
  }

  private static final Component coalescer = new EventCoalescer();
  private Object payload;

}
