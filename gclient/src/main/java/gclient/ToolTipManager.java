/*
 * One shared instance manages custom tool tips for components registered through their TipSource.
 * Enter, move, exit and press events on those components, and on the tip itself, decide when the
 * tip shows, switches or hides, with one-shot timers for showing, dismissing and reshowing. The
 * handlers share state: currentComponent and lastEvent follow the pointer, tipText holds the text,
 * tipShowing marks a visible tip, showPending lets moves show a tip at once, and locked freezes an
 * explicitly shown tip. showTip attaches the tip to the layered pane's drag layer above the
 * component's centre.
 */
package gclient;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * Shows tool tips for registered components in the main window's layered pane.
 */

public class ToolTipManager extends MouseAdapter implements MouseMotionListener {

	/**
	 * Eagerly created singleton returned by getInstance; the constructor is private.
	 */
	private static final ToolTipManager INSTANCE = new ToolTipManager();

  /**
   * The constructor registers this manager as both mouse and motion listener on the tip, so events
   * over the tip reach the same handlers.
   */
  private final TipComponent tipComponent = new TipComponent(this);
  
  private String tipText;
  private JComponent currentComponent;
  /**
   * The pointer event a tip was last requested for. showToolTip can synthesize one from a given
   * point.
   */
  private MouseEvent lastEvent;
  private boolean showPending;
  /**
   * When false, showTip returns without showing anything, and setEnabled(false) also hides a
   * visible tip.
   */
  private boolean enabled = true;
  private boolean tipShowing = false;
  /**
   * Set by showToolTip and cleared by hideTip. While it is set, checkForTipChange ignores pointer
   * moves, so they cannot replace or hide an explicitly shown tip.
   */
  private boolean locked = false; 

	/**
	 * Each of these helpers receives this manager when it is created.
	 */
	private MouseMotionListener motionHandler = new PointerMotionListener(this);
  private DelayTimer showDelayTimer = new ShowDelayTimer(this);
  private DelayTimer reshowDelayTimer = new ReshowDelayTimer(this);
  private DelayTimer dismissDelayTimer = new DismissDelayTimer(this);

	public static ToolTipManager getInstance() {
		return INSTANCE;
	} // getInstance()

	private ToolTipManager() {
	  
	  // None of the three timers repeats. They are set to 1000 ms before showing, 3000 ms before
	  // dismissing, and 200 ms for the reshow delay that restarts after a tip goes away.
	  showDelayTimer.setInitialDelay(1000);
	  showDelayTimer.setDelay(1000);
	  showDelayTimer.setRepeats(false);
	  dismissDelayTimer.setInitialDelay(3000);
	  dismissDelayTimer.setDelay(3000);
	  dismissDelayTimer.setRepeats(false);
	  reshowDelayTimer.setInitialDelay(200);
	  reshowDelayTimer.setDelay(200);
	  reshowDelayTimer.setRepeats(false);
	  
		tipComponent.addMouseMotionListener(this);
		tipComponent.addMouseListener(this);

	} // ToolTipManager()

  public void setEnabled(boolean b) {
    enabled = b;
    if (!b) {
      hideTip();
    }
  } // setEnabled()
  
  /**
   * Only the initial delay changes; the repeat delay set in the constructor stays at 3000 ms.
   */
  public void setDismissDelay(int delay) {
    dismissDelayTimer.setInitialDelay(delay);
  } // setDismissDelay()

  public void showToolTip(JComponent component, String tipText, Point lastMouseLocation) {
    if (component == null) {
      return;
    }
    // A null text is looked up from the component. The call returns early if that exact text is
    // already showing on the same component.
    if (tipText == null) {
      if (component instanceof TipProvider) {
        tipText = ((TipProvider)component).getTarget().getToolTip();
      } else {
        tipText = component.getToolTipText();
      }
      if (tipShowing && component == currentComponent && this.tipText != null && this.tipText.equals(tipText)) {
        return;
      }
    }
    this.tipText = tipText;
    showPending = true;
    // The last event is replaced only when no tip is showing or the component changes. With a null
    // location and FlowFlags.mode 0, it becomes null.
    if (!tipShowing || component != currentComponent) {
      if (lastMouseLocation == null && FlowFlags.mode == 0) {
        lastEvent = null;
      } else {
        lastEvent = new MouseEvent(component, 0
            , 0, 0, lastMouseLocation.x, lastMouseLocation.y, 0, false);
      }
    }
    currentComponent = component;
    showTip();
    // Locking after showTip keeps pointer moves from swapping the text. Removing the listener
    // before adding it avoids a duplicate registration.
    locked = true;
    component.removeMouseListener(this);
    component.addMouseListener(this);
  } // showToolTip()
  
  private void attachTip() {
    Container c = null;
    
    c = tipComponent.getParent();
    // A tip already parented by a layered pane is left where it is.
    if (c != null && c instanceof JLayeredPane) {
      return;
    }
    
    try {
      // Failures are swallowed here; showTip checks the parent afterwards and gives up if
      // attaching did not work.
      AppContext.getPanelManager().getLayeredPane().add(tipComponent, JLayeredPane.DRAG_LAYER);
    } catch (Exception ex) {}
  } // attachTip()

  private void showTip() {

	  int mode = FlowFlags.mode;
    
    // Nothing is shown for a missing or off-screen component, while pop-ups are suppressed, or
    // when the manager is disabled.
    if (currentComponent == null || !currentComponent.isShowing()) {
      return;
    }
    
    if (PopupSuppressor.isSuppressed()) {
      return;
    }
    
    if (!enabled) {
      return;
    }
    
    attachTip();

    Container c = tipComponent.getParent();
    if (c == null || !(c instanceof JLayeredPane)) {
      return;
    }
    
    // Any visible tip is hidden first, which stops its dismiss timer and clears locked before the
    // new tip is laid out.
    hideTip();
    
    if (tipText == null) {
      return;
    }
    
    Point screenPoint = currentComponent.getLocationOnScreen();
    Point displayPoint = new Point();
    
    GraphicsConfiguration gc = currentComponent.getGraphicsConfiguration();
    
    // usable screen area, limited to the layered pane
    Rectangle screen = gc.getBounds();
    Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
    screen.x += insets.left;
    screen.y += insets.top;
    screen.width -= insets.left + insets.right;
    screen.height -= insets.top + insets.bottom;
    
    Point lp = c.getLocationOnScreen();
    Dimension pSize = c.getSize();
    // computeIntersection writes the overlap back into screen, so the clamps below use only the
    // part of the pane that lies in the usable screen area.
    SwingUtilities.computeIntersection(lp.x, lp.y, pSize.width, pSize.height, screen);

    Point tabLocation = new Point();    
    Dimension componentSize = currentComponent.getSize();
    // The tip points at the component's centre. tabLocation first holds that centre in component
    // coordinates and is then reused as the tab's offset inside the tip.
    tabLocation.x = componentSize.width / 2;
    tabLocation.y = componentSize.height / 2;

    tipComponent.setLabelText(tipText);
    
    Dimension tipSize = tipComponent.getPreferredSize();

    displayPoint.x = screenPoint.x + tabLocation.x;
    // The tip starts above the centre with a 2 px gap. For a component at screen (100,200) sized
    // 80x20 and a 120x30 tip, displayPoint is (140,178), and the tab becomes (0,30), the tip's
    // bottom-left corner.
    displayPoint.y = screenPoint.y + tabLocation.y - tipSize.height - 2;

    tabLocation.x = 0; tabLocation.y = tipSize.height;
    
    clampX: {
      if (displayPoint.x < screen.x) {
        displayPoint.x = screen.x;
        if (mode==0) break clampX;
      }

      // A tip running past the right edge moves left while its tab moves right by the same amount,
      // so it still points at the centre. With screen x 0..240, 140+120 exceeds 240, so the tip
      // moves to 120 and the tab to 20, landing on x 140.
      if (displayPoint.x - screen.x + tipSize.width > screen.width) {
        tabLocation.x += displayPoint.x - screen.x - Math.max(0, screen.width - tipSize.width);
        displayPoint.x = screen.x + Math.max(0, screen.width - tipSize.width);
      }
    }

    // A tip that would start above the usable area is moved down by its own height, with its tab
    // at the top edge.
    if (displayPoint.y < screen.y) {
      tabLocation.y = 0;
      displayPoint.y += tipSize.height;
    }

    clampY: {
      if (displayPoint.y < screen.y) {
        displayPoint.y = screen.y;
        if (mode==0) break clampY;
      }
      
      // The tip is kept inside the bottom edge, or pinned to the top when it is taller than the
      // area.
      if (displayPoint.y - screen.y + tipSize.height > screen.height) {
        displayPoint.y = screen.y + Math.max(0, screen.height - tipSize.height);
      }
    }

    // Positions so far are in screen coordinates; setBounds needs coordinates in the layered pane.
    SwingUtilities.convertPointFromScreen(displayPoint, c);

    tipComponent.setBounds(displayPoint.x, displayPoint.y, tipSize.width, tipSize.height);
    tipComponent.showAt(tabLocation);
    tipComponent.setVisible(true);
    
    // Showing starts the dismiss countdown. checkForTipChange restarts it while the pointer stays
    // on the same text.
    dismissDelayTimer.start();
    
    tipShowing = true;
    
  } // showTip()
  
  void hideTip() {
    if (!tipShowing) {
      return;
    }
    tipShowing = false;
    tipComponent.setVisible(false);
    dismissDelayTimer.stop();
    locked = false;
    // A TipProvider component keeps this listener when its target is sticky or still has tip text;
    // other components lose it here.
    if (currentComponent != null && currentComponent instanceof TipProvider) {
      TipSource source = ((TipProvider)currentComponent).getTarget();
      if (source.isSticky() || source.getToolTip() != null) {
        return;
      }
      currentComponent.removeMouseListener(this);
    }
  } // hideTip()
  
  public void register(TipSource source) {
    JComponent component = source.getComponent();
    // Removing before adding keeps a repeated registration from attaching the listeners twice.
    component.removeMouseListener(this);
    component.addMouseListener(this);
    component.removeMouseMotionListener(motionHandler);
    component.addMouseMotionListener(motionHandler);
  } // register()
  
  public void unregister(TipSource source) {
    JComponent component = source.getComponent();
    component.removeMouseListener(this);
    component.removeMouseMotionListener(motionHandler);
  } // unregister()

  @Override
  public void mouseEntered(MouseEvent event) {
    handleEntered(event);
  } // mouseEntered()

  private void handleEntered(MouseEvent event) {
    // Enter events from the tip itself are ignored, so moving onto the tip does not restart the
    // cycle.
    if (event.getSource() == tipComponent) {
      return;
    }
    JComponent source = (JComponent) event.getSource();
    // Once the pointer is inside, the component drops the shared motion handler and gets this
    // manager as motion listener instead, so mouseMoved handles later moves.
    source.removeMouseMotionListener(motionHandler);
    reshowDelayTimer.stop();
    Point point = event.getPoint();
    // ignore enter events that report a point outside the component
    if (point.x < 0 || point.x >= source.getWidth() || point.y < 0 || point.y >= source.getHeight()) {
      return;
    }
    if (currentComponent != null) {
      showDelayTimer.stop();
    }
    source.removeMouseMotionListener(this);
    source.addMouseMotionListener(this);
    boolean sameComponent = currentComponent == source;
    currentComponent = source;
    // If a tip is already up and a show is pending, entering a different component with different
    // text switches the tip at once instead of waiting for the show delay.
    if (tipShowing) {
      lastEvent = event;
      if (showPending) {
        if (sameComponent) {
          return;
        }
        String text = source instanceof TipProvider ? ((TipProvider) source).getTarget().getToolTip()
            : source.getToolTipText(event);
        if (tipText == null || !tipText.equals(text)) {
          tipText = text;
          if (currentComponent instanceof TipProvider) {
            ((TipProvider) currentComponent).getTarget().refreshToolTip();
          }
          showTip();
        }
        if (FlowFlags.mode == 0) {
          return;
        }
      }
      showDelayTimer.start();
    }
  } // handleEntered()

  @Override
  public void mouseExited(MouseEvent event) {
    int mode = FlowFlags.mode;
    boolean hide = true;
    check: {
      // moving between the component and its tip does not hide the tip
      if (event.getSource() == tipComponent && tipShowing) {
        Window window = SwingUtilities.getWindowAncestor(tipComponent);
        if (window != null) {
          // The pointer is turned into screen coordinates by converting it to the window and
          // adding the top-level bounds. It is then tested against the other component's screen
          // rectangle, and the block below runs the same test from the component's side.
          Point point = SwingUtilities.convertPoint(tipComponent, event.getPoint(), window);
          Rectangle bounds = tipComponent.getTopLevelAncestor().getBounds();
          point.x += bounds.x;
          point.y += bounds.y;
          Point origin = new Point(0, 0);
          if (currentComponent != null) {
            SwingUtilities.convertPointToScreen(origin, currentComponent);
            bounds.x = origin.x;
            bounds.y = origin.y;
            bounds.width = currentComponent.getWidth();
            bounds.height = currentComponent.getHeight();
            if (point.x >= bounds.x && point.x < bounds.x + bounds.width && point.y >= bounds.y
                && point.y < bounds.y + bounds.height) {
              hide = false;
              if (mode != 0) {
                hide = true;
              }
            } else {
              hide = true;
            }
          }
        }
        if (mode == 0) {
          break check;
        }
      }
      if (event.getSource() == currentComponent && tipShowing) {
        Window window = SwingUtilities.getWindowAncestor(currentComponent);
        if (window != null) {
          Point point = SwingUtilities.convertPoint(currentComponent, event.getPoint(), window);
          Rectangle bounds = currentComponent.getTopLevelAncestor().getBounds();
          point.x += bounds.x;
          point.y += bounds.y;
          Point origin = new Point(0, 0);
          if (tipComponent != null) {
            SwingUtilities.convertPointToScreen(origin, tipComponent);
            bounds.x = origin.x;
            bounds.y = origin.y;
            bounds.width = tipComponent.getWidth();
            bounds.height = tipComponent.getHeight();
            if (point.x >= bounds.x && point.x < bounds.x + bounds.width && point.y >= bounds.y
                && point.y < bounds.y + bounds.height) {
              hide = false;
              if (mode != 0) {
                hide = true;
              }
            } else {
              hide = true;
            }
          }
        }
      }
    }
    if (hide) {
      // Leaving clears the tracked component, text and event, hides the tip and restarts the
      // reshow delay.
      showDelayTimer.stop();
      if (currentComponent != null) {
        currentComponent.removeMouseMotionListener(this);
      }
      currentComponent = null;
      tipText = null;
      lastEvent = null;
      hideTip();
      reshowDelayTimer.restart();
    }
  } // mouseExited()

  @Override
  public void mousePressed(MouseEvent event) {
    // Any press dismisses the tip and cancels both a delayed show and an immediate show on move.
    hideTip();
    showDelayTimer.stop();
    showPending = false;
    currentComponent = null;
    lastEvent = null;
  } // mousePressed()

  @Override
  public void mouseDragged(MouseEvent event) {
  } // mouseDragged()

  @Override
  public void mouseMoved(MouseEvent event) {
    int mode = FlowFlags.mode;
    if (tipShowing) {
      checkForTipChange(event);
      if (mode == 0) {
        return;
      }
    }
    // With showPending set, a move over a component that has text shows the tip at once and stops
    // the reshow timer.
    if (showPending) {
      JComponent source = (JComponent) event.getSource();
      if (source instanceof TipProvider) {
        tipText = ((TipProvider) source).getTarget().getToolTip();
        if (mode != 0) {
          tipText = source.getToolTipText(event);
        }
      } else {
        tipText = source.getToolTipText(event);
      }
      if (source instanceof TipProvider) {
        ((TipProvider) source).getTarget().refreshToolTip();
      }
      if (tipText != null) {
        lastEvent = event;
        currentComponent = source;
        reshowDelayTimer.stop();
        showTip();
      }
      if (mode == 0) {
        return;
      }
    }
    // Otherwise the moved-over component becomes current, its text is cleared, and the show delay
    // restarts, so each move pushes the delayed show back by another 1000 ms.
    currentComponent = (JComponent) event.getSource();
    lastEvent = event;
    tipText = null;
    showDelayTimer.restart();
  } // mouseMoved()

  private void checkForTipChange(MouseEvent event) {
    int mode = FlowFlags.mode;
    // Moves over the tip itself, or while locked, do not change what is shown.
    if (locked || event.getSource() == tipComponent) {
      return;
    }
    JComponent source = (JComponent) event.getSource();
    if (source != currentComponent && source instanceof TipProvider) {
      ((TipProvider) source).getTarget().refreshToolTip();
    }
    String text = source instanceof TipProvider ? ((TipProvider) source).getTarget().getToolTip()
        : source.getToolTipText(event);
    boolean sticky = source instanceof TipProvider ? ((TipProvider) source).getTarget().isSticky() : false;
    if (text != null) {
      lastEvent = event;
      // Unchanged text only extends a visible tip's dismiss time. New text replaces tipText and,
      // when showPending is set, is shown at once.
      if (text.equals(tipText)) {
        if (tipShowing) {
          dismissDelayTimer.restart();
          if (mode == 0) {
            return;
          }
        }
        showDelayTimer.restart();
        if (mode == 0) {
          return;
        }
      }
      tipText = text;
      if (showPending) {
        hideTip();
        showTip();
        reshowDelayTimer.stop();
        if (mode == 0) {
          return;
        }
      }
      showDelayTimer.restart();
      if (mode == 0) {
        return;
      }
    }
    // Without text, a sticky target keeps the tip alive in the same way. Otherwise all tracking is
    // cleared, the tip is hidden and the reshow delay restarts.
    if (sticky) {
      if (tipShowing) {
        dismissDelayTimer.restart();
        if (mode == 0) {
          return;
        }
      }
      showDelayTimer.restart();
      if (mode == 0) {
        return;
      }
    }
    tipText = null;
    lastEvent = null;
    currentComponent = null;
    hideTip();
    showDelayTimer.stop();
    reshowDelayTimer.restart();
  } // checkForTipChange()

  /**
   * These static helpers give package classes access to private state and to showTip; each setter
   * returns the value it stored.
   */
  static void dispatchEntered(ToolTipManager manager, MouseEvent event) {
    manager.handleEntered(event);
  }

  static JComponent getCurrentComponent(ToolTipManager manager) {
    return manager.currentComponent;
  }

  static JComponent setCurrentComponent(ToolTipManager manager, JComponent component) {
    manager.currentComponent = component;
    return component;
  }

  static String getTipText(ToolTipManager manager) {
    return manager.tipText;
  }

  static String setTipText(ToolTipManager manager, String text) {
    manager.tipText = text;
    return text;
  }

  static MouseEvent getLastEvent(ToolTipManager manager) {
    return manager.lastEvent;
  }

  static MouseEvent setLastEvent(ToolTipManager manager, MouseEvent event) {
    manager.lastEvent = event;
    return event;
  }

  static boolean setShowPending(ToolTipManager manager, boolean pending) {
    manager.showPending = pending;
    return pending;
  }

  static void refreshTip(ToolTipManager manager) {
    manager.showTip();
  }

  static DelayTimer getShowDelayTimer(ToolTipManager manager) {
    return manager.showDelayTimer;
  }
  
} // ToolTipManager
