/*
 * Keeps one system-tray icon in static state. install chooses a small, medium or large image set
 * from the tray's icon height, adds the icon and registers startup hooks. Later calls change the
 * icon's tooltip, balloons and blinking frames. notify counts pending notifications, which the
 * tooltip shows until reset clears them and restores the still icon. Most calls do nothing until
 * install sets trayReady, and errors from tray calls are swallowed.
 */
package gclient;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

// TrayNotifier - system tray icon with tooltip counter, balloon messages and blinking frames
public class TrayNotifier {
  private static final String[] strings = {
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars(""))
  };
  /**
   * Each size has a still icon plus normal, alert and alternate two-image frame arrays; install
   * copies one whole set into the current fields.
   */
  private static final Image smallIcon = Toolkit.getDefaultToolkit().createImage(
    AppContext.getResourceUrl(decode(toChars(""))));
  private static final Image[] smallFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars(""))))
  };
  private static final Image[] smallAlertFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars(""))))
  };
  private static final Image[] smallAltFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars(""))))
  };
  private static final Image mediumIcon = Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars(""))));
  private static final Image[] mediumFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))) };
  private static final Image[] mediumAlertFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))) };
  private static final Image[] mediumAltFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars(""))))
  };
  private static final Image largeIcon = Toolkit.getDefaultToolkit().createImage(
    AppContext.getResourceUrl(decode(toChars(""))));
  private static final Image[] largeFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))) };
  private static final Image[] largeAlertFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))) };
  private static final Image[] largeAltFrames = new Image[] {
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))),
    Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(decode(toChars("")))) };
  private static Image currentIcon = null;
  private static Image[] currentFrames = null, alertFrames = null, blinkFrames = null;
  /**
   * Volatile so a value written by the toggle or reset methods is seen by another thread that
   * reads it through getFrames.
   */
  private static volatile Image[] activeFrames = null;
  private static int counter = 0;
  /**
   * Non-null once install has built the icon, after which install returns at once; trayReady turns
   * true only after the icon is added to the tray.
   */
  private static Object trayIcon = null;
  private static boolean trayReady = false;
  private static DelayTimer blinker = new IconBlinkerImpl();
  private static String tooltipBase = null;
  private static int notifyCount = 0;
  
  public static void install() {
    int flag = FlowFlags.flowFlag;
    if (trayIcon != null) return;
    if (AppContext.java6Plus) {
      try {
        if (SystemTray.isSupported() && AppContext.isConfigTrue(strings[7])) {
          SystemTray tray = SystemTray.getSystemTray();
          Dimension size = tray.getTrayIconSize();
          // A height of 32 picks the large set, 24 the medium set and 16 the small set; any
          // nonzero flag always falls through to the small set.
          if (size.height >= 30 && flag == 0) {
            currentIcon = largeIcon; currentFrames = largeFrames;
            alertFrames = largeAlertFrames; blinkFrames = largeAltFrames;
          } else if (size.height >= 22 && flag == 0) {
            currentIcon = mediumIcon; currentFrames = mediumFrames;
            alertFrames = mediumAlertFrames; blinkFrames = mediumAltFrames;
          } else {
            currentIcon = smallIcon; currentFrames = smallFrames;
            alertFrames = smallAlertFrames; blinkFrames = smallAltFrames;
          }
          trayIcon = new TrayIcon(currentIcon, strings[6]);
          ((TrayIcon) trayIcon).setImageAutoSize(true);
          ((TrayIcon) trayIcon).addActionListener(new TrayActivationListener());
          tray.add((TrayIcon) trayIcon);
          trayReady = true;
        }
      } catch (Throwable t) {}
    }
    if (AppContext.isWindows) {
      try {
        // Loads two classes named by strings[5] and strings[4], finds the static method named by
        // strings[3] that takes the second class, and passes it a new StartupHandler; any failure
        // is ignored.
        Class sysTrayClass = Class.forName(strings[5]);
        Class iconClass = Class.forName(strings[4]);
        Class handlerClass = Class.forName(StartupHandler.class.getName());
        Method addMethod = sysTrayClass.getMethod(strings[3], new Class[] { iconClass });
        Object handler = handlerClass.newInstance();
        addMethod.invoke(null, new Object[] { handler });
      } catch (Throwable t) {}
    }
    // Registered on every call that gets past the first check, whether or not the tray icon was
    // created.
    AppEvents.addListener(new StartupListener());
  }
  
  public static boolean isInstalled() {
    return trayReady;
  }
  
  public static void addClickListener(ActionListener listener) {
    if (!trayReady) return;
    try { ((TrayIcon) trayIcon).addActionListener(listener); } catch (Throwable t) {}
  }
  
  private static void refreshTooltip() {
    if (!trayReady) return;
    try {
      String base = tooltipBase;
      // With base "Idle" and three notifications the tooltip is "Idle", a newline, strings[8] and
      // "3". With no base, a leading newline is added only when the flag is nonzero. With no
      // notifications, the base, even null, is set unchanged.
      if (notifyCount > 0) {
        if (base == null) {
          base = "";
          if (FlowFlags.flowFlag != 0) base += "\n";
        } else {
          base += "\n";
        }
        base += strings[8] + notifyCount;
      }
      ((TrayIcon) trayIcon).setToolTip(base);
    } catch (Throwable t) {}
  }
  
  public static void setTooltipBase(String base) {
    tooltipBase = base;
    refreshTooltip();
  }
  
  public static void notify(String message) {
    // Skipped without counting while the menu owner's window is open, active and not idle. A
    // balloon appears only for the first notification after a reset; later ones only raise the
    // tooltip count.
    if (MenuOwner.isOpen() && MenuOwner.get().isActive() && !MenuOwner.get().isIdle()) return;
    notifyCount++;
    refreshTooltip();
    if (notifyCount == 1) showBalloon(strings[0] + message);
  }
  
  public static void notifyIfInactive(String message) {
    // Unlike notify, this neither counts nor checks idleness; it only needs the window to be
    // closed or inactive.
    if (MenuOwner.isOpen() && MenuOwner.get().isActive()) return;
    showBalloon(message);
  }
  
  public static void showBalloon(String message) {
    // Needs both the configuration switch named by strings[2] and a ready tray; the null caption
    // leaves only the message text.
    if (!AppContext.isConfigTrue(strings[2])) return;
    if (!trayReady) return;
    try { ((TrayIcon) trayIcon).displayMessage(null, message, TrayIcon.MessageType.NONE); } catch (Throwable t) {}
  }
  
  public static void reset() {
    // The count and frames are cleared before the readiness check, so they reset even without a
    // tray icon. The blinker is stopped before the still icon is restored.
    notifyCount = 0;
    activeFrames = null;
    if (!trayReady) return;
    try { blinker.stop(); ((TrayIcon) trayIcon).setImage(currentIcon); } catch (Throwable t) {}
    refreshTooltip();
  }
  
  public static void toggleFrame() {
    // From the alert frames this goes to the alternate frames when the flag is zero, else to the
    // normal frames. From any other state, including null, it goes to the normal frames.
    if (activeFrames == alertFrames)
      activeFrames = (FlowFlags.flowFlag == 0 ? blinkFrames : currentFrames);
    else
      activeFrames = currentFrames;
    refreshIcon();
  }
  
  public static void toggleAltFrame() {
    // From the normal frames this goes to the alternate frames when the flag is zero, else to the
    // alert frames. From any other state, including null, it goes to the alert frames.
    if (activeFrames == currentFrames)
      activeFrames = (FlowFlags.flowFlag == 0 ? blinkFrames : alertFrames);
    else
      activeFrames = alertFrames;
    refreshIcon();
  }
  
  private static void refreshIcon() {
    // The frame choice is already stored, so when the window is open and active only the blinker
    // start is skipped.
    if (MenuOwner.isOpen() && MenuOwner.get().isActive()) return;
    startBlink();
  }
  
  private static void startBlink() {
    if (!trayReady) return;
    // Passes 500 to the blinker; a failure to start is ignored.
    try { blinker.start(500); } catch (Throwable t) {}
  }
  
  private static void focusWindow() {
    int mode = FlowFlags.flowFlag;
    // The balloon is shown first. If the window is open and the dialogs are hidden, the window is
    // restored, and when the flag is zero the dialogs are not raised.
    if (trayReady) showBalloon(strings[1]);
    if (MenuOwner.isOpen() && !AppContext.getDialogs().isVisible()) {
      MenuOwner.get().restore();
      if (mode == 0) return;
    }
    AppContext.getDialogs().toFront();
  }
  
  static void activate() {
    focusWindow();
  }
  
  static Image[] getFrames() { return activeFrames; }
  static int getCounter() { return counter; }
  static int setCounter(int v) { return counter = v; }
  /**
   * Post-increment: returns the value before adding one, so with counter at 4 it returns 4 and
   * leaves 5.
   */
  static int incrementCounter() { return counter++; }
  static boolean isTrayReady() { return trayReady; }
  static Object getTrayIcon() { return trayIcon; }
  
  // first decoding stage: a single-character string has its character flipped
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    // Only one-character strings change here; longer or empty ones reach decode unchanged.
    if (chars.length == 1) {
      chars[0] ^= 0x53;
    }
    return chars;
  }
  
  // second decoding stage: xor with a repeating five-value key
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key repeats by position, so index 7 uses 7 % 5 = 2 and is xored with 99.
      switch (i % 5) {
        case 0: key = 64; break;
        case 1: key = 91; break;
        case 2: key = 99; break;
        case 3: key = 81; break;
        default: key = 83; break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
