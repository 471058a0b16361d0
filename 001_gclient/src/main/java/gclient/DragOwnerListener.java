package gclient;

import java.awt.dnd.DragSourceAdapter;

/**
 * Drag source listener bound to its drag host.
 */
class DragOwnerListener extends DragSourceAdapter {

  final DragHost owner;

  DragOwnerListener(DragHost owner) {
    this.owner = owner;
  }
  
}
