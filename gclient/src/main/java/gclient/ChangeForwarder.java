/*
 * Relays change events to the owning colour chooser's current changeListener, and drops them when
 * that field is null.
 */
package gclient;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeForwarder implements ChangeListener {
  final ColorChooser owner;

  ChangeForwarder(ColorChooser ref) {
    owner = ref;
  }

  public void stateChanged(ChangeEvent e) {
    if (owner.changeListener != null)
      owner.changeListener.stateChanged(e);
  }
}
