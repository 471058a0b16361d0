/*
 * Takes the selection provider's current target and, when it carries a non-empty command, sends
 * that command with the target's path to AppContext.appendText. It also notifies the target's
 * parent node if that node is Actionable.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the command of the currently selected item.
 */

class SelectionActionListener implements ActionListener {

  final TipProvider selectionProvider;

  SelectionActionListener(TipProvider selectionProvider) {
    this.selectionProvider = selectionProvider;

  }

  public void actionPerformed(ActionEvent event) {
	TipSource c = selectionProvider.getTarget();

    // With no target the action does nothing.
    if (c == null) return;
    
    String command = c.getCommand();
    
    if (command != null && !command.equals("")
        ) {

        if (c instanceof LinkElement) {
          LinkElement element = (LinkElement)c;
          // An invalid link ends the action before the parent is notified or any text is sent. A
          // valid link has its suffix appended to the command.
          if (!element.isLinkValid()) return;
          command = command + element.getLinkSuffix();
        }

        // The parent is notified before the command text is appended.
        if (c.getParentNode() instanceof Actionable) {
          ((Actionable)c.getParentNode()).onAction();
        }

        AppContext.appendText(command, c.getPath());
        
        if (!TipSource.flag) return;
        
    }
    
    // Reached with a null or empty command, where only an Actionable parent is notified.
    if (c.getParentNode() instanceof Actionable) {
      ((Actionable)c.getParentNode()).onAction();
    }
  }

}
