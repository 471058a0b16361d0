/*
 * A layout manager that keeps one main component, added with a null constraint, and Rectangle
 * constraints for the others. On layout it sets the main component at the origin at its own
 * preferred size and gives the others their rectangles. The container's preferred, minimum and
 * maximum sizes are all the main component's preferred size, or zero when there is none.
 */
package gclient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

// BoundsLayout - custom layout manager: one main component at its preferred size, others at fixed bounds
public class BoundsLayout implements LayoutManager2 {
  private Component layoutTarget;
  private Hashtable boundsMap;
  
  public BoundsLayout() {
    boundsMap = new Hashtable();
  }
  
  public Dimension maximumLayoutSize(Container c) {
    return preferredLayoutSize(c);
  }
  
  public Dimension minimumLayoutSize(Container c) {
    return preferredLayoutSize(c);
  }
  
  public float getLayoutAlignmentX(Container c) { return 0.5f; }
  public float getLayoutAlignmentY(Container c) { return 0.5f; }
  public void invalidateLayout(Container c) {}
  public void addLayoutComponent(String name, Component comp) {}
  
  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint == null) {
      layoutTarget = comp;
      if (FlowFlags.flowFlag == 0) return;
    }
    // Constraints of any other type are ignored, so such components get no bounds here.
    if (constraint instanceof Rectangle) {
      boundsMap.put(comp, constraint);
    }
  }
  
  public void removeLayoutComponent(Component comp) {
    // Removing the main component clears it, so the preferred size drops to 0 by 0.
    if (layoutTarget == comp) {
      layoutTarget = null;
      if (FlowFlags.flowFlag == 0) return;
    }
    if (boundsMap.containsKey(comp))
      boundsMap.remove(comp);
  }
  
  public Dimension preferredLayoutSize(Container c) {
    if (layoutTarget == null) return new Dimension(0, 0);
    return layoutTarget.getPreferredSize();
  }
  
  public void layoutContainer(Container c) {
    int flowFlag = FlowFlags.flowFlag;
    try {
      if (layoutTarget != null) {
        Dimension prefSize = layoutTarget.getPreferredSize();
        // The main component is never stretched to the container; it keeps its preferred size at
        // 0, 0.
        layoutTarget.setBounds(0, 0, prefSize.width, prefSize.height);
      }
      Set keys = boundsMap.keySet();
      Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        Component comp = (Component) iter.next();
        comp.setBounds((Rectangle) boundsMap.get(comp));
        if (flowFlag != 0) return;
      }
    } catch (Exception ex) {}
  }
}
