/*
 * A Metal slider look that draws an extra outline around the track in a colour read from
 * AppContext and darkened twice, and that changes the tick marks, the label colour and track
 * clicks. Minor ticks are not drawn, major ticks reuse the superclass's minor-tick painter, and
 * labels take the slider's foreground colour.
 */
package gclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

public class SliderTrackUI extends MetalSliderUI {
   /**
    * Configuration key for the colour the outline is derived from.
    */
   private static final String key2 = decode("");

   Color trackColor;
   public SliderTrackUI() {
      super();
      trackColor = AppContext.getColorValue(key2);
      trackColor = trackColor.darker().darker();
   }

   // Strings are stored XOR-masked with a five-value key
   private static String decode(String s) {
      final int[] mask = {80, 82, 66, 113, 64};
      char[] cs = s.toCharArray();
      for(int i=0; i<cs.length; i++)
         cs[i] ^= mask[i%5];
      return new String(cs).intern();
   }

   /**
    * Swing's UI factory hook; each call builds a new instance, so the track colour is read again
    * for every slider.
    */
   public static ComponentUI createUI( JComponent x ) {
     return new SliderTrackUI();
   }
   
   @Override
   public void installUI(JComponent c) {
      super.installUI(c);
   }

   @Override
   public void paintTrack( Graphics g ) {
      super.paintTrack(g);

      boolean cIsLeftToRight = slider.getComponentOrientation().isLeftToRight();
      int left=0;
      int right=0;
      int top=0;
      int bottom=0;

      // Bounds of the track inside trackRect. A horizontal track sits just above the thumb
      // overhang at the bottom. A vertical track sits next to the overhang, at the right for
      // left-to-right orientation and at the left otherwise.
      if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
         bottom = (trackRect.height - 1) - getThumbOverhang();
         top = bottom - ( getTrackWidth() - 1 );
         right = trackRect.width - 1;
      } else {
         if ( cIsLeftToRight ) {
          left = trackRect.width - getThumbOverhang() - getTrackWidth();
          right = trackRect.width - getThumbOverhang() - 1;
        } else {
          left = getThumbOverhang();
          right = getThumbOverhang() + getTrackWidth() - 1;
        }
        bottom = trackRect.height - 1;
      }

      if ( slider.isEnabled() ) {
         // Translating to the track origin and back leaves the Graphics origin unchanged for later
         // painting; disabled sliders get no outline.
         g.translate( trackRect.x, trackRect.y );
         g.setColor( trackColor );
         g.drawRect(left, top, right - left -1, bottom - top -1);
         g.translate( -trackRect.x, -trackRect.y );
      }
   }
   
   protected void paintMinorTickForHorizSlider( Graphics g, Rectangle tickBounds,
       int x) {
       // Do nothing - we aren't going to draw the minor tick marks
     }
     protected void paintMinorTickForVertSlider( Graphics g, Rectangle tickBounds,
       int y) {
       // Do nothing - we aren't going to draw the minor tick marks
     }
     /**
      * Major ticks are drawn with the superclass's minor-tick painter, so they take that look.
      */
     protected void paintMajorTickForHorizSlider( Graphics g, Rectangle tickBounds, 
       int x) {
       super.paintMinorTickForHorizSlider(g, tickBounds, x);
     }
     protected void paintMajorTickForVertSlider( Graphics g, Rectangle tickBounds, 
       int y) {
       super.paintMinorTickForVertSlider(g, tickBounds, y);
     }
     /**
      * The label's foreground is set before each paint so labels follow the slider's current
      * foreground colour.
      */
     protected void paintHorizontalLabel( Graphics g, int v, Component lbl ) {
       lbl.setForeground( slider.getForeground() );
       super.paintHorizontalLabel(g, v, lbl);
     }
     protected void paintVerticalLabel( Graphics g, int v, Component lbl ) {
       lbl.setForeground( slider.getForeground() );
       super.paintVerticalLabel(g, v, lbl);
     }
     protected void scrollDueToClickInTrack( int direction ) {
       // Do nothing - we don't want to the thumb to scroll
     }

     public class SliderTrackListener extends TrackListener {
     }
     /**
      * Supplies an empty subclass of the base track listener, so pressing and dragging the thumb
      * keeps the inherited behaviour.
      */
     protected TrackListener createTrackListener( JSlider slider ) {
       return new SliderTrackListener();
     }
}
