/*
 * Runs when the tooltip timer fires. If the tracked component is still showing, it fills in
 * missing tip text from the component's target node or from its own getToolTipText for the last
 * event. It then either schedules display of the tip or clears the tracked state and hides it.
 */
package gclient;

class ToolTipTimerTask extends Task {
  final ToolTipManager owner;

  ToolTipTimerTask(ToolTipManager ref) {
    owner = ref;
  }

  public void run() {
    if (owner.getCurrentComponent(owner) != null && owner.getCurrentComponent(owner).isShowing()) {
      if (owner.getTipText(owner) == null && owner.getLastEvent(owner) != null) {
        owner.setTipText(owner, (owner.getCurrentComponent(owner) instanceof TipProvider)
                       ? ( (TipProvider) owner.getCurrentComponent(owner)).getTarget().
                       getToolTip()
                       : owner.getCurrentComponent(owner).getToolTipText(owner.getLastEvent(owner)));

      }
      // The target is asked to refresh its tooltip each time the timer fires.
      if (owner.getCurrentComponent(owner) instanceof TipProvider) {
        ( (TipProvider) owner.getCurrentComponent(owner)).getTarget().refreshToolTip();
      }
      if (owner.getTipText(owner) != null) {
        owner.setShowPending(owner, true);
        owner.refreshTip(owner);
        if (Config.mode == 0)
          return;
      }
      owner.setCurrentComponent(owner, null);
      owner.setTipText(owner, null);
      owner.setLastEvent(owner, null);
      owner.hideTip();
    }
  }
}
