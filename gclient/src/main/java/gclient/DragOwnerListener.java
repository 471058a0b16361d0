package gclient;

import java.awt.dnd.DragSourceAdapter;

/**
 * Drag source listener bound to its drag host.
 */
class DragOwnerListener extends DragSourceAdapter {

  final DragStartListener owner;

  DragOwnerListener(DragStartListener owner) {
    this.owner = owner;
  }
  
}
