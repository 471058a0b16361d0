/*
 * Routes mouse interaction for a Clickable through the main frame's HighlightOverlay glass pane.
 * forwardMouse maps the click point into overlay coordinates and can show the overlay and activate
 * the clickable. Unless it returns early, it attaches a ForwardingMouseListener as both mouse and
 * motion listener. If the glass pane is absent or is not a HighlightOverlay, nothing happens. The
 * cursor helpers read or set the glass pane cursor and swallow any failure.
 */
package gclient;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class MouseForwarder {
	// when 0, showing the overlay skips installing the forwarding listener
	public static int forwardingMode;
	/**
	 * Checks the glass pane of c's own root pane, whereas forwardMouse always uses the main
	 * frame's.
	 */
	public static boolean isGlassPaneActive(Component c) {
		JRootPane rp = SwingUtilities.getRootPane(c);
		if (rp==null) return false;
		Component glass = rp.getGlassPane();
        if (glass == null) return false;
		if (!(glass instanceof HighlightOverlay)) return false;
		if (!((HighlightOverlay)glass).isActive()) return false;
		return true;
	}
	public static void forwardMouse(Clickable clickable, Point pt) {
		forwardMouse(clickable, pt, clickable.getComponent(), true);
	}
	public static void forwardMouse(Clickable clickable, Point pt, boolean addDoubleBuffer) {
		forwardMouse(clickable, pt, clickable.getComponent(), addDoubleBuffer);
	}
	public static void forwardMouse(Clickable clickable, Point pt, Component listeningComp, boolean addDoubleBuffer) {
		Component c = clickable.getComponent();
		JRootPane rp = AppContext.getMainFrame().getRootPane();
		if (rp==null) return;
		Component glass = rp.getGlassPane();
		if (glass==null) return;
		if (!(glass instanceof HighlightOverlay)) return;
		HighlightOverlay overlay = (HighlightOverlay)glass;
		// This is converted before pt is adjusted below, so the overlay receives the original
		// click position.
		Point ept = ((SwingUtilities.convertPoint(c, pt, overlay)));
		// A point outside the component is moved to the component's centre. This changes the
		// caller's Point object, which is then handed to show and to the listener.
		if (!c.contains(pt)) {
		    pt.x = c.getWidth() / 2;
			pt.y = c.getHeight() / 2;
        }
		if (addDoubleBuffer) {
			overlay.show(clickable, ept, clickable.getImage(), pt, listeningComp, false);
			clickable.activate();
			if (forwardingMode==0) return;
		} // end if
		// Reached only when addDoubleBuffer is false or forwardingMode is nonzero.
		if (listeningComp== null) listeningComp = clickable.getComponent();
		MouseAdapter forwarder = createForwardingListener(overlay, clickable, ept, pt);
		listeningComp.addMouseListener(forwarder);
		listeningComp.addMouseMotionListener(forwarder);
	}
	private static MouseAdapter createForwardingListener(HighlightOverlay o, Clickable clickable, Point blankPt, Point searchPt) {
		return new ForwardingMouseListener(o, blankPt, clickable, searchPt);
	}
	public static Cursor getGlassPaneCursor() {
		// Any exception along this chain, such as one from a missing frame or root pane, yields
		// null.
		try { return (AppContext.getMainFrame().getRootPane().getGlassPane().getCursor());
		} catch (Exception e) { return null; }
	}
	public static void setGlassPaneCursor(Cursor c) {
		try { AppContext.getMainFrame().getRootPane().getGlassPane().setCursor(c);
		} catch (Exception e) { }
	} // end setGlassPaneCursor
} // end MouseForwarder
