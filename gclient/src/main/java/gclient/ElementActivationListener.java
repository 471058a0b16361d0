/*
 * Reacts to an action by asking the provider for its current source and telling that source to
 * save its option, but only when it is a ToggleOption.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ElementActivationListener - saves the option when its element is activated
class ElementActivationListener implements ActionListener {
  final TipProvider target;
  
  ElementActivationListener(TipProvider target) {
    this.target = target;
  }
  
  public void actionPerformed(ActionEvent e) {
    TipSource src = target.getTarget();
    if (src == null) return;
    if (src instanceof ToggleOption) {
      ((ToggleOption) src).saveOption();
    }
  }
}
