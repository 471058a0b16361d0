package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the command of the currently selected item.
 */

class SelectionActionListener implements ActionListener {

  final SelectionProvider selectionProvider;

  SelectionActionListener(SelectionProvider selectionProvider) {
    this.selectionProvider = selectionProvider;

  }

  public void actionPerformed(ActionEvent event) {
	TipSource c = selectionProvider.getTarget();

    if (c == null) return;
    
    String s = c.getCommand();
    
    if (s != null && !s.equals("")
        ) {

        if (c instanceof LinkElement) {
          LinkElement element = (LinkElement)c;
          if (!element.isLinkValid()) return;
          s = s + element.getLinkSuffix();
        }

        if (c.getOwner() instanceof Actionable) {
          ((Actionable)c.getOwner()).onAction();
        }

        AppContext.appendText(s, c.getCommandContext());
        
        if (!TipSource.flag) return;
        
    }
    
    if (c.getOwner() instanceof Actionable) {
      ((Actionable)c.getOwner()).onAction();
    }
  }

}
