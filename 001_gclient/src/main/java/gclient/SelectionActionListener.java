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

    if (c == null) return;
    
    String s = c.getCommand();
    
    if (s != null && !s.equals("")
        ) {

        if (c instanceof LinkElement) {
          LinkElement element = (LinkElement)c;
          if (!element.isLinkValid()) return;
          s = s + element.getLinkSuffix();
        }

        if (c.getParentNode() instanceof Actionable) {
          ((Actionable)c.getParentNode()).onAction();
        }

        AppContext.appendText(s, c.getPath());
        
        if (!TipSource.flag) return;
        
    }
    
    if (c.getParentNode() instanceof Actionable) {
      ((Actionable)c.getParentNode()).onAction();
    }
  }

}
