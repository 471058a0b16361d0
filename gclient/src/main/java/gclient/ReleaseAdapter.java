/*
 * Passes each mouse release on its component to HighlightOverlay.callForwardMouseEvent for the
 * panel given at construction, without the event itself.
 */
package gclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReleaseAdapter extends MouseAdapter {
  public void mouseReleased(MouseEvent arg0) {
    HighlightOverlay.callForwardMouseEvent(panel);
  }
  final HighlightOverlay panel;
  
  ReleaseAdapter(HighlightOverlay panel) {
    this.panel = panel;
  }
}
