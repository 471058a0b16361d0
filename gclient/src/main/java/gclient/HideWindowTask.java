/*
 * Task that hides the given overlay bubble window when run.
 */
package gclient;

class HideWindowTask extends Task {
    final OverlayBubble window;

    HideWindowTask(OverlayBubble window) {
        this.window = window;
    }

    public void run() {
        this.window.setVisible(false);
    }
}
