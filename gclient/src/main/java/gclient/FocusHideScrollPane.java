/*
 * A focus listener created with a ListPanel owner that reacts only when a JList component loses
 * focus.
 */
package gclient;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;

class FocusHideScrollPane extends FocusAdapter
{
  final ListPanel owner;

  FocusHideScrollPane(ListPanel listPanel)
  {
    this.owner = listPanel;
  }

  // Hides the scroll pane around a list once the list loses focus.
  @Override
  public void focusLost(FocusEvent event) {
    Component component = event.getComponent();

    // The parent is expected to be the viewport and the grandparent the scroll pane, so a detached
    // list or any other nesting is left alone.
    if (((component instanceof JList)) && (component.getParent() != null) && ((component.getParent().getParent() instanceof JScrollPane)))
    {
      component.getParent().getParent().setVisible(false);
    }
  }
}
