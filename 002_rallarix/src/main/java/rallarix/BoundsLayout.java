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
    Hashtable boundsMap = new Hashtable();

    public Dimension maximumLayoutSize(Container paramContainer) {
        return preferredLayoutSize(paramContainer);
    }

    public Dimension minimumLayoutSize(Container paramContainer) {
        return preferredLayoutSize(paramContainer);
    }

    public float getLayoutAlignmentX(Container paramContainer) {
        return 0.5F;
    }

    public float getLayoutAlignmentY(Container paramContainer) {
        return 0.5F;
    }

    public void invalidateLayout(Container paramContainer) {
    }

    public void addLayoutComponent(String paramString, Component paramComponent) {
    }

    public void addLayoutComponent(Component paramComponent, Object paramObject) {
        if (paramObject == null) {
            this.mainComponent = paramComponent;
            if (RallaRix.interruptFlag == 0) {
                return;
            }
        }
        if ((paramObject instanceof Rectangle)) {
            this.boundsMap.put(paramComponent, (Rectangle) paramObject);
        }
    }

    public void removeLayoutComponent(Component paramComponent) {
        if (this.mainComponent == paramComponent) {
            this.mainComponent = null;
            if (RallaRix.interruptFlag == 0) {
                return;
            }
        }
        if (this.boundsMap.containsKey(paramComponent)) {
            this.boundsMap.remove(paramComponent);
        }
    }

    public Dimension preferredLayoutSize(Container paramContainer) {
        if (this.mainComponent == null) {
            return new Dimension(0, 0);
        }
        return this.mainComponent.getPreferredSize();
    }

    public void layoutContainer(Container paramContainer) {
        int j = RallaRix.interruptFlag;
        if (this.mainComponent != null) {
            Dimension localDimension = this.mainComponent.getPreferredSize();
            this.mainComponent.setBounds(0, 0, localDimension.width, localDimension.height);
        }
        Iterator localIterator = this.boundsMap.keySet().iterator();
        while (localIterator.hasNext()) {
            Component localComponent = (Component) localIterator.next();
            localComponent.setBounds((Rectangle) this.boundsMap.get(localComponent));
            if (j != 0) {
                return;
            }
        }
    }
}
