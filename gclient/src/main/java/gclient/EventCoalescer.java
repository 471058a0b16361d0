/*
 * Invisible component whose only job is to let AWT merge queued TaskEvents targeted at it.
 */
package gclient;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * Component that coalesces queued task events.
 */
class EventCoalescer extends Component {
    @Override
    protected AWTEvent coalesceEvents(AWTEvent left, AWTEvent right) {
        // Returning left keeps the event already queued and drops the new one when the two are the
        // same. Returning null tells the queue to keep both, which also applies to any event that
        // is not a TaskEvent.
        if (left instanceof TaskEvent) {
            if (right instanceof TaskEvent) {
                if (((TaskEvent) left).sameAs((TaskEvent) right)) {
                    return left;
                }

                return null;
            }
        }

        return null;
    }
}
