/*
 * Lays out a container as one main component, added with null constraints, at its preferred size
 * in the top left corner, and other components, added with a Rectangle, at those fixed bounds. The
 * main component alone sets the container's preferred, minimum and maximum size, so children
 * placed beyond it can fall outside that size.
 */
package rallarix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;

public class BoundsLayout
        implements LayoutManager2 {
    Component mainComponent;
    /**
     * Maps a child to the Rectangle it was added with; children added with constraints of another
     * type never enter it, so this layout never moves them.
     */
    Hashtable boundsMap = new Hashtable();

    public Dimension maximumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5F;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5F;
    }

    public void invalidateLayout(Container parent) {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * A null constraint makes comp the main component and replaces any earlier one; a Rectangle
     * puts comp in the map and replaces its earlier bounds.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints == null) {
            this.mainComponent = comp;
            if (RallaRix.interruptFlag == 0) {
                return;
            }
        }
        if ((constraints instanceof Rectangle)) {
            this.boundsMap.put(comp, (Rectangle) constraints);
        }
    }

    public void removeLayoutComponent(Component comp) {
        if (this.mainComponent == comp) {
            this.mainComponent = null;
            if (RallaRix.interruptFlag == 0) {
                return;
            }
        }
        if (this.boundsMap.containsKey(comp)) {
            this.boundsMap.remove(comp);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        // With no main component the size is 0 by 0, and minimum and maximum sizes follow this
        // too.
        if (this.mainComponent == null) {
            return new Dimension(0, 0);
        }
        return this.mainComponent.getPreferredSize();
    }

    /**
     * The main component goes to 0,0 at its preferred size; children in the bounds map are then
     * set to their stored rectangles, in the map's own iteration order.
     */
    public void layoutContainer(Container parent) {
        int interrupt = RallaRix.interruptFlag;
        if (this.mainComponent != null) {
            Dimension size = this.mainComponent.getPreferredSize();
            this.mainComponent.setBounds(0, 0, size.width, size.height);
        }
        Iterator it = this.boundsMap.keySet().iterator();
        while (it.hasNext()) {
            Component child = (Component) it.next();
            child.setBounds((Rectangle) this.boundsMap.get(child));
            if (interrupt != 0) {
                return;
            }
        }
    }
}
