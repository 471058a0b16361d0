/*
 * Slides a component across the screen by painting it into an image, handing the image to the
 * nearest enclosing Owner to draw, and driving the motion with a Swing Timer plus a step listener.
 * animateMove first moves an object under a new parent node and slides its image from the old
 * position to the newly laid-out one. animateMoveAligned slides one object's image toward an
 * aligned point on another object and never reparents either. Every early exit in both methods
 * releases the token's lock; otherwise the timer is started. The shared timers map keeps one timer
 * per object key, and the static enabled flag gates all animation.
 */
package gclient;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class MoveAnimator {

   /**
    * Configuration keys: index 0 is read as the gap value, 1 as the timer delay, and 2 as the
    * switch that must be true for any slide to run.
    */
   private static final String[] strings = {
      decode(""),       // 0
      decode(""),       // 1
      decode("")     };  // 2

   /**
    * Maps an object's key to the Timer animating it, so a new animation of the same object stops
    * the previous one first.
    */
   static private TreeMap timers;
   static private boolean enabled;

   // Strings are stored XOR-masked with a five-value key
   static private String decode(String s) {
      final int[] mask = {116, 115, 121, 127, 66};
      char[] cs = s.toCharArray();
      for(int i=0; i<cs.length; i++)
         cs[i] ^= mask[i%5];
      return new String(cs).intern();
   }

   static public void enable() {
      enabled = true;
   }

   static public void disable() {
      enabled = false;
   }

   /**
    * args[0] names the new parent node and args[1] the object to move. Fewer than two args, an
    * unknown or non-ParentNode target, an unknown object, or an object already under that target
    * ends with only the lock released.
    */
   static public void animateMove(Vector args, Token t) {
      if(args.size()<2) {
         t.releaseLock();
         return;
      }

      // Retrieve the front object in the first segment
      TipSource front = TextUtil.findObject((String)args.elementAt(0));
      if(front==null || !(front instanceof ParentNode)) {
         t.releaseLock();
         return;
      }

      TipSource dsource = TextUtil.findObject((String)args.elementAt(1));
      if(dsource==null) {
         t.releaseLock();
         return;
      }
      if(dsource.getParentNode()==front) {
         t.releaseLock();
         return;
      }
      // With animation switched off by config, disabled, or the token cancelled, the reparenting
      // still happens at once; only the slide is skipped.
      if(!AppContext.isConfigTrue(strings[2]) || !enabled || t.isCancelled()) {
         dsource.setParentNode((ParentNode)front);
         dsource.setStatus("");
         t.releaseLock();
         return;
      }

      // Locate Owner for animation drawing
      JComponent dobj = dsource.getComponent();
      // Walk up the ancestors to the nearest Owner, which paints the floating image; if there is
      // none, fall back to the instant move.
      Component owner = dobj.getParent();
      while(owner!=null && !(owner instanceof Owner)) {
         owner = owner.getParent();
      }
      if(owner==null) {
         dsource.setParentNode((ParentNode)front);
         dsource.setStatus("");
         t.releaseLock();
         return;
      }

      // Determine animation start point, duration, and constant delta
      Point origloc = SwingUtilities.convertPoint(dsource.getComponent(), 0, 0, (Owner)owner);
      int dwidth = dobj.getWidth(), dheight = dobj.getHeight();
      // Snapshot the component before it is reparented, so the image shows it as it looked at its
      // old place; ARGB keeps transparent pixels.
      final BufferedImage drawing = new BufferedImage(dwidth, dheight, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2 = drawing.createGraphics();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 1.0f));
      dobj.paint(g2);
      g2.dispose();
      JComponent sourceloc_obj = front.getComponent();
      // Reparent and lay out the target at once so the component's final position can be measured
      // as the end point of the slide.
      dsource.setParentNode((ParentNode)front);
      sourceloc_obj.getLayout().layoutContainer(sourceloc_obj);
      Point sourceloc = SwingUtilities.convertPoint(dsource.getComponent(), 0, 0, (Owner)owner);
      ((Owner)owner).setDrawing(drawing, origloc.x, origloc.y);
      dsource.setStatus("");

      final int xdelta_tot = sourceloc.x-origloc.x;
      final int ydelta_tot = sourceloc.y-origloc.y;
      // The larger axis distance in pixels; a move of (30, -120) gives 120.
      double frames = Math.max(Math.abs(xdelta_tot), Math.abs(ydelta_tot));
      int gap = AppContext.getIntValue(strings[0]);
      // Lower bounds of 20 for gap and 10 for delay also keep the divisions below away from zero.
      if(gap<20)
         gap = 20;
      int delay = AppContext.getIntValue(strings[1]);
      if(delay<10)
         delay = 10;
      // Worked example: 120 pixels, gap 20, delay 10 gives 120000/20/10 = 600; the result is never
      // below 1.
      final long duration = Math.max(1, Math.round((frames*1000)/gap/delay));

      // Create and store a timer for animating the move
      Timer timer = new MoveSlideTimer(delay, null, dsource, (Owner)owner, drawing, sourceloc,
                            xdelta_tot, duration, ydelta_tot, dwidth, dheight, t);
      // The action listener function progresses the move
      timer.addActionListener(new SlideStepListener(origloc, t, duration,
           dsource, timer, xdelta_tot, ydelta_tot, (Owner)owner, drawing, dwidth, dheight));
      // Stopping an earlier timer for the same key keeps two timers from driving one object; put
      // then replaces the map entry.
      if(timers.containsKey(dsource.getKey()))
         ((Timer)timers.get(dsource.getKey())).stop();
      timers.put(dsource.getKey(), timer);
      ((Owner)owner).repaint();
      timer.start();
   }


   /**
    * args[0] names the object whose image slides, args[1] the object it slides toward; optional
    * args[2] is an alignment code and args[3] a speed. Every return before the timer starts only
    * releases the lock.
    */
   static public void animateMoveAligned(Vector args, Token t) {
      if(args.size()<2) {
         t.releaseLock();
         return;
      }

      // Determine if move is being attempted
      TipSource dsource = TextUtil.findObject((String)args.elementAt(1));
      if(dsource==null) {
         t.releaseLock();
         return;
      }
      // Retrieve the source object in the first segment
      TipSource front = TextUtil.findObject((String)args.elementAt(0));
      if(front==null || !(front instanceof TipSource)) {
         t.releaseLock();
         return;
      }

      if(!AppContext.isConfigTrue(strings[2]) || !enabled || t.isCancelled()) {
         t.releaseLock();
         return;
      }

      Component owner;
      Component dobj = front.getComponent();
      // If this component is not visible, attempt to get it to draw
      if(!dobj.isVisible()) {
         dobj.setVisible(true);
         int attempts = 0;
         while(attempts<20 && (dobj.getWidth()==0 || dobj.getHeight()==0)) {
            try {  Thread.sleep(10);  } catch(Exception e) {}
            attempts++;
         }
      }
      // Locate Owner for animation drawing
      owner = dobj.getParent();
      while(owner!=null && !(owner instanceof Owner)) {
         owner = owner.getParent();
      }
      if(owner==null) {
         t.releaseLock();
         return;
      }

      // Determine animation start point, duration, and constant delta
      Point origloc = SwingUtilities.convertPoint(dobj, 0, 0, (Owner)owner);
      int dwidth = dobj.getWidth(), dheight = dobj.getHeight();
      final BufferedImage drawing = new BufferedImage(dwidth, dheight, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2 = drawing.createGraphics();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 1.0f));
      dobj.paint(g2);
      g2.dispose();
      JComponent sourceloc_obj = dsource.getComponent();
      int sourceX = 0, sourceY = 0;
      // Characters 0 and 1 pick the point on the moving object and characters 3 and 4 the point on
      // the target; character 2 is not read. Each axis letter is c or r (c or b vertically), any
      // other letter meaning left or top. For "cc cc" with a 40x20 object and a 100x60 target,
      // sourceX = -20 + 50 = 30 and sourceY = -10 + 30 = 20, so the centres meet.
      if (args.size() > 2) {
         String alignfrom = (String)args.elementAt(2);
         char hpos_char = (alignfrom.length()>0) ? alignfrom.charAt(0) : 'l';
         char vpos_char = (alignfrom.length()>1) ? alignfrom.charAt(1) : 't';
         if(hpos_char == 'c' || hpos_char == 'C')
            sourceX += -dobj.getWidth()/2;
         else if(hpos_char == 'r' || hpos_char == 'R')
            sourceX += -dobj.getWidth();
         if (vpos_char == 'c' || vpos_char == 'C')
            sourceY += -dobj.getHeight()/2;
         else if (vpos_char == 'b' || vpos_char == 'B')
            sourceY += -dobj.getHeight();

         char hpos_char2 = (alignfrom.length()>3) ? alignfrom.charAt(3) : 'l';
         char vpos_char2 = (alignfrom.length()>4) ? alignfrom.charAt(4) : 't';
         if(hpos_char2 == 'c' || hpos_char2 == 'C')
            sourceX += sourceloc_obj.getWidth()/2;
         else if(hpos_char2 == 'r' || hpos_char2 == 'R')
            sourceX += sourceloc_obj.getWidth();
         if (vpos_char2 == 'c' || vpos_char2 == 'C')
            sourceY += sourceloc_obj.getHeight()/2;
         else if (vpos_char2 == 'b' || vpos_char2 == 'B')
            sourceY += sourceloc_obj.getHeight();
      }
      Point sourceloc = SwingUtilities.convertPoint(sourceloc_obj, sourceX, sourceY, (Owner)owner);
      ((Owner)owner).setDrawing(drawing, origloc.x, origloc.y);
      front.setStatus("");

      final int xdelta_tot = sourceloc.x-origloc.x;
      final int ydelta_tot = sourceloc.y-origloc.y;
      double frames = Math.max(Math.abs(xdelta_tot), Math.abs(ydelta_tot));

      // Determine speed and frame rate of draw
      int speed = 100;
      // A missing or non-numeric args[3] leaves the speed at 100.
      try {
         speed = Integer.parseInt((String)args.elementAt(3));
      }
      catch(Exception e) {}
      if(speed<2)
         speed = 2;
      int delay = AppContext.getIntValue(strings[1]);
      // The delay is at least 1000/speed and at least 10: speed 100 gives 10, speed 2 gives 500.
      if(delay<1000/speed)
         delay = 1000/speed;
      if(delay<10)
         delay = 10;

      // Determine duration of move
      final long duration = Math.round((frames*1000L)/speed/delay);

      // Create and store a timer for animating the move
      Timer timer = new AlignedSlideTimer(delay, null, front, (Owner)owner, drawing, sourceloc,
                            xdelta_tot, duration, ydelta_tot, dwidth, dheight, t);
      // The action listener function progresses the move
      timer.addActionListener(new AlignedSlideStepListener(origloc, t, duration, front, 
           timer, xdelta_tot, ydelta_tot, (Owner)owner, drawing, dwidth, dheight));
      // Same one-timer-per-key rule as animateMove, keyed by the sliding object.
      if(timers.containsKey(front.getKey()))
         ((Timer)timers.get(front.getKey())).stop();
      timers.put(front.getKey(), timer);
      ((Owner)owner).repaint();
      timer.start();
   }

   static TreeMap getTimers() {
      return timers;
   }

   static {
      // Starts with no timers and animation enabled.
      timers = new TreeMap();
      enabled = true;
    }

}
