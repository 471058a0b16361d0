/*
 * Reports every undoable edit to its UndoTracker through UndoTracker.editHappened; the edit event
 * itself is not passed on.
 */
package gclient;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

class UndoListener implements UndoableEditListener {
  final UndoTracker owner;

  UndoListener(UndoTracker tracker) {
    owner = tracker;
  }

  public void undoableEditHappened(UndoableEditEvent event) {
    UndoTracker.editHappened(owner);
  }
}
