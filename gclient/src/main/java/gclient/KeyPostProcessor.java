/*
 * Schedules the list panel's task through TaskDispatcher.runLater after every key event. It
 * returns false, so the event is not marked as handled by this post-processor.
 */
package gclient;

import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;

class KeyPostProcessor implements KeyEventPostProcessor {
    final ListPanel owner;

    KeyPostProcessor(ListPanel owner) {
        this.owner = owner;
    }

    public boolean postProcessKeyEvent(KeyEvent ke) {
        TaskDispatcher.runLater(ListPanel.createTask(this.owner));
        return false;
    }
}
