/*
 * A Swing component that draws a titled box holding one to four labels, maps a click in the box to
 * one of those labels for a popup request, and builds a context menu for its owner. setCaption and
 * setSubtitle combine into the title text through updateDisplay, while setLabels, setAltLabels and
 * setLayout fill the slot arrays that paint, acceptsPopupAt and getMenuItems read. paint works in
 * a static off-screen image that every instance shares: a cached background sits in its lower half
 * and is copied to the upper half, the text is drawn over it, and the upper half goes to the
 * screen. The colours and padding are read once from AppContext when the class loads and are the
 * same for all cells. Every method reads the global TipSource.branchFlag to choose between two
 * paths, and paint may flip that flag.
 */
package gclient;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class StatusCell extends JComponent implements TipProvider, Displayable, MenuSource, PopupAcceptor {
   private TipSource owner;
   /**
    * Indexed as [layout - 1][slot], so row n holds n entries, one per label slot of that layout;
    * getMenuItems appends these to the per-slot menu item text.
    */
   private static final String[][] labelSets;
   private final boolean enabled = false;
   /**
    * Number of label slots shown, kept within 1..4 by setLayout; paint and acceptsPopupAt both
    * choose their arrangement from it.
    */
   private int layout = 1;
   /**
    * Four label slots; a null slot is empty, and drawCell then draws the fallback text in the
    * disabled colour.
    */
   private String[] labels = new String[]{null, null, null, null};
   /**
    * Runs parallel to labels: a non-null entry picks the slot's text colour through
    * TagIndex.colorFor, and a null entry makes the slot draw in disabledColor and gives it an item
    * of its own in getMenuItems.
    */
   private String[] altLabels = new String[]{null, null, null, null};
   /**
    * A single listener instance is added to every cell.
    */
   private static MouseListener mouseHandler;
   private String command = "";
   private String displayText = "";
   private String caption = "";
   private String subtitle = "";
   /**
    * A single Vector for all cells; getMenuItems clears and refills it on every call, so a list
    * returned earlier changes on the next call from any cell.
    */
   private static Vector menuItems;
   private static int padding;
   private static Color shadowColor;
   private static Color disabledColor;
   private static Color textColor;
   private static Color backgroundColor;
   private static Color borderColor;
   private static Color highlightColor;
   private static Color selectedColor;
   private static Color foregroundColor;
   /**
    * An ARGB image twice the component height: the lower half holds the cached background and the
    * upper half is the frame being drawn.
    */
   private static BufferedImage buffer;
   /**
    * The line height the cached background was drawn for; a change in font size forces the
    * background to be rebuilt.
    */
   private static int lastFontHeight;
   /**
    * Scratch rectangles that paint resets and then shifts in place on every call.
    */
   private Rectangle contentBounds = new Rectangle();
   private Rectangle labelBounds = new Rectangle();
   /**
    * Entry 0 prefixes the per-slot menu items, 1 to 3 title the other menu items, 4 starts the
    * popup request, 5 is the sample text for the preferred width, and 6 joins subtitle and
    * caption.
    */
   private static final String[] TEXTS = new String[]{unmaskString(unmaskChars("")),
           unmaskString(unmaskChars("")),
           unmaskString(unmaskChars("")),
           unmaskString(unmaskChars("")),
           unmaskString(unmaskChars("")),
           unmaskString(unmaskChars("")), unmaskString(unmaskChars(""))};

   static {
      labelSets = new String[][]{{""}, {"", ""}, {"", "", ""}, {"", "", "", ""}};
      mouseHandler = new ListCellClickHandler();
      menuItems = new Vector();
      // Width of the shadow strip; paint keeps this much room free on the right and bottom edges.
      padding = AppContext.getIntValue(unmaskString(unmaskChars("")));
      // Black at alpha 95 out of 255, so the shadow strips blend with whatever lies behind the
      // cell.
      shadowColor = new Color(0, 0, 0, 95);
      disabledColor = AppContext.getColorValue(unmaskString(unmaskChars("")));
      textColor = AppContext.getColorValue(unmaskString(unmaskChars("")));
      backgroundColor = AppContext.getColorValue(unmaskString(unmaskChars("")));
      borderColor = AppContext.getColorValue(unmaskString(unmaskChars("")));
      highlightColor = AppContext.getColorValue(unmaskString(unmaskChars("")));
      selectedColor = AppContext.getColorValue(unmaskString(unmaskChars("")));
      foregroundColor = AppContext.getColorValue(unmaskString(unmaskChars("")));
      buffer = null;
      lastFontHeight = 0;
   }

   StatusCell(TipSource owner) {
      this.owner = owner;
      this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
      // The cell is not opaque, so Swing paints whatever lies behind it first; the translucent
      // shadow and the 30% dimmed drawing rely on that.
      this.setOpaque(false);
      this.addMouseListener(mouseHandler);
      // This calls the superclass because the setCursor override below ignores every call, so the
      // drag cursor set here stays in place.
      super.setCursor(AppContext.dragCursor);
   }

   public TipSource getTarget() {
      return this.owner;
   }

   /**
    * Does nothing, so no caller can change the cursor the constructor set.
    */
   public void setCursor(Cursor cursor) {
   }

   /**
    * A null value becomes empty, and the value is trimmed. A non-empty command replaces the name
    * that acceptsPopupAt and getMenuItems would otherwise take from the owner's simple name.
    */
   public void setCommand(String value) {
      if(value == null) {
         value = "";
      }

      this.command = value.trim();
   }

   /**
    * Unlike the subtitle, the caption is kept untrimmed; displayText is rebuilt at once, so the
    * next paint shows the change.
    */
   public void setCaption(String value) {
      if(value == null) {
         value = "";
      }

      this.caption = value;
      this.updateDisplay();
   }

   public void setSubtitle(String value) {
      if(value == null) {
         value = "";
      }

      this.subtitle = value.trim();
      this.updateDisplay();
   }

   /**
    * With an empty subtitle the title becomes a space plus the caption, for example caption "Fuel"
    * gives " Fuel". Otherwise it is the subtitle, TEXTS[6], then the caption. When branchFlag is
    * set, the second form is built even when the subtitle is empty.
    */
   private void updateDisplay() {
      boolean branch = TipSource.branchFlag;
      if(this.subtitle.length() == 0) {
         this.displayText = " " + this.caption;
         if(!branch) {
            return;
         }
      }

      this.displayText = this.subtitle + TEXTS[6] + this.caption;
   }

   public boolean isVisible() {
      // A dimmed caption hides the cell, except in edit mode or when the display settings show
      // dimmed items.
      boolean hidden = !ViewerState.isEditMode() && !DisplaySettings.showDimmed() && this.isSpecialCaption();
      return super.isVisible() && !hidden;
   }

   int getCellLayout() {
      return this.layout;
   }

   /**
    * Clamps the value into 1..4, the length of labels: 0 becomes 1 and 7 becomes 4.
    */
   void setLayout(int value) {
      if(value < 1) {
         value = 1;
      }

      if(value > this.labels.length) {
         value = this.labels.length;
      }

      this.layout = value;
   }

   String getLabel(int index) {
      // An index out of range gives null instead of an exception, so paint can ask for any slot.
      if(index >= 0 && index < this.labels.length && this.labels[index] != null) {
         return this.labels[index];
      } else {
         return null;
      }
   }

   String getAltLabel(int index) {
      if(index >= 0 && index < this.altLabels.length && this.altLabels[index] != null) {
         return this.altLabels[index];
      } else {
         return null;
      }
   }

   /**
    * Splits a comma list into up to four trimmed slots; anything past the fourth comma is ignored.
    * For example "A, B" gives A, B, null, null, because once no comma is left every later slot
    * sees an empty remainder. text must not be null.
    */
   void setLabels(String text) {
      boolean branch = TipSource.branchFlag;
      int index = 0;

      while(index < this.labels.length) {
         int comma = text.indexOf(',');
         this.labels[index] = comma < 0?text.trim():text.substring(0, comma).trim();
         check: {
            // An empty part is stored as null so that getLabel reports the slot as empty.
            if(this.labels[index].equals("")) {
               this.labels[index] = null;
               if(!branch) {
                  break check;
               }
            }

            if(this.labels[index].equals("")) {
               this.labels[index] = "";
            }
         }

         // Moves on past the comma; once there is no comma the rest becomes empty, and the slots
         // left over are cleared.
         text = comma < 0?"":text.substring(comma + 1);
         ++index;
         // When branchFlag is set, only the first slot is filled.
         if(branch) {
            break;
         }
      }

   }

   /**
    * Splits the list the same way as setLabels, but into altLabels. An empty part becomes null, or
    * stays an empty string when branchFlag is set. The loop runs to labels.length, which is the
    * same as the length of altLabels.
    */
   void setAltLabels(String text) {
      boolean branch = TipSource.branchFlag;
      int index = 0;

      while(index < this.labels.length) {
         int comma = text.indexOf(',');
         String part = comma < 0?text.trim():text.substring(0, comma).trim();
         text = comma < 0?"":text.substring(comma + 1);
         if("".equals(part)) {
            this.altLabels[index] = null;
            if(branch) {
               this.altLabels[index] = part;
            }
         } else {
            this.altLabels[index] = part;
         }

         ++index;
         if(branch) {
            break;
         }
      }

   }

   boolean isHighlighted() {
      return false;
   }

   /**
    * Points ViewerState at the owner's parent path, passing over an OptionMenuItem level, and
    * works out a command name. It then maps the click to a label slot and sends "TEXTS[4]
    * name,slot)" to TokenSkipper.evaluate. The popup is refused only when the reply begins with
    * '1'.
    */
   public boolean acceptsPopupAt(int x, int y) {
      boolean branch = TipSource.branchFlag;

      // Any failure to find or select the parent is swallowed, so a missing parent never blocks
      // the popup.
      try {
         TipSource source = this.getTarget().getParentNode();
         if(source instanceof OptionMenuItem) {
            source = source.getParentNode();
         }

         ViewerState.setCurrent(source.getPath());
      } catch (Exception ignored) {
         ;
      }

      String name = this.command;
      // With no command set, the name is the owner's simple name after its last separator. If no
      // separator is found, the popup is accepted without sending any request.
      if(name.length() == 0) {
         String sourceName = this.getTarget().getSimpleName();
         int separator = sourceName.lastIndexOf("");
         if(separator < 0) {
            return true;
         }

         name = sourceName.substring(separator + 1).trim();
      }

      // index of the clicked label, -1 for the title row
      int cell;
      // The slot areas match the layouts drawn by paint. A click above y 13 is the title row, -1.
      // Layout 2 splits the box at half height plus 6. Layout 3 puts slot 0 below that line, with
      // 1 and 2 as the upper left and right. Layout 4 uses thirds. For example, with height 90 and
      // width 100, y 70 is past 64 and gives slot 2; y 40 with x 60 is past 45 and gives slot 1.
      pick: {
         if(y < 13) {
            cell = -1;
            if(!branch) {
               break pick;
            }
         }

         if(this.layout < 2) {
            cell = 0;
            if(!branch) {
               break pick;
            }
         }

         if(this.layout == 2) {
            if(y > this.getHeight() / 2 + 6) {
               cell = 1;
               if(!branch) {
                  break pick;
               }
            }

            cell = 0;
            if(!branch) {
               break pick;
            }
         }

         if(this.layout == 3) {
            if(y > this.getHeight() / 2 + 6) {
               cell = 0;
               if(!branch) {
                  break pick;
               }
            }

            if(x > this.getWidth() / 2 - 5) {
               cell = 2;
               if(!branch) {
                  break pick;
               }
            }

            cell = 1;
            if(!branch) {
               break pick;
            }
         }

         if(y > 2 * this.getHeight() / 3 + 4) {
            cell = 2;
            if(!branch) {
               break pick;
            }
         }

         if(y < this.getHeight() / 3 + 8) {
            cell = 0;
            if(!branch) {
               break pick;
            }
         }

         if(x > this.getWidth() / 2 - 5) {
            cell = 1;
            if(branch) {
               cell = 3;
            }
         } else {
            cell = 3;
         }
      }

      StringBuilder request = new StringBuilder();
      request.append(TEXTS[4]).append(name).append(',').append(cell).append(')');
      StringBuilder reply = TokenSkipper.evaluate(request, 0);
      // An empty reply also accepts the popup.
      return reply.length() <= 0 || reply.charAt(0) != '1';
   }

   /**
    * Returns null when there is no owner or no separator in its name. Otherwise it refills the
    * shared vector with a title item and a null entry. Layout 1 then gets one item: TEXTS[3] with
    * SingleLabelActionListener when slot 0 has no alt label, else TEXTS[1] with
    * CommandActionListener. Larger layouts get the command and labels items, then one item for
    * each slot whose alt label is null.
    */
   public Vector getMenuItems() {
      boolean branch = TipSource.branchFlag;
      if(this.getTarget() == null) {
         return null;
      } else {
         String sourceName = this.getTarget().getSimpleName();
         int separator = sourceName.lastIndexOf("");
         if(separator < 0) {
            return null;
         } else {
            String name = this.command.length() > 0?this.command:sourceName.substring(separator + 1).trim();
            // Clearing the shared vector here empties any list handed out by an earlier call.
            menuItems.clear();
            menuItems.add(ViewerState.createTitleItem());
            menuItems.add((Object)null);
            if(this.layout < 2) {
               Object single;
               choose: {
                  if(this.altLabels[0] == null) {
                     single = new JMenuItem(TEXTS[3]);
                     ((JMenuItem) single).addActionListener(new SingleLabelActionListener(this, name));
                     if(!branch) {
                        break choose;
                     }
                  }

                  single = new JMenuItem(TEXTS[1]);
                  ((JMenuItem) single).addActionListener(new CommandActionListener(this, name));
               }

               menuItems.add(single);
               if(!branch) {
                  return menuItems;
               }
            }

            JMenuItem item = new JMenuItem(TEXTS[1]);
            item.addActionListener(new CommandActionListener(this, name));
            menuItems.add(item);
            item = new JMenuItem(TEXTS[2]);
            item.addActionListener(new LabelsActionListener(this, name));
            menuItems.add(item);
            boolean separatorAdded = false;
            int index = 0;

            // Each per-slot item passes its slot index as text to ServerActionListener. A single
            // null entry goes in before the first of these items; slots that have an alt label get
            // no item.
            while(index < this.layout) {
               String indexText = String.valueOf(index);
               entry: {
                  if(this.altLabels[index] == null) {
                     item = new JMenuItem(TEXTS[0] + labelSets[this.layout - 1][index]);
                     item.addActionListener(new ServerActionListener(this, name, indexText));
                     if(!branch) {
                        if(!separatorAdded) {
                           menuItems.add((Object)null);
                           separatorAdded = true;
                        }

                        menuItems.add(item);
                        break entry;
                     }
                  }

                  if("".equals(this.altLabels[index])) {
                     ;
                  }
               }

               ++index;
               if(branch) {
                  break;
               }
            }

            return menuItems;
         }
      }
   }

   /**
    * A dimmed caption hides the cell in isVisible and draws it at 30% opacity in paint.
    */
   private boolean isSpecialCaption() {
      return ViewerState.isDimmed(this.caption);
   }

   public void nodeChanged() {
   }

   public Dimension getPreferredSize() {
      FontMetrics metrics = this.getFontMetrics(this.getFont());
      Insets insets = this.getInsets();
      // Leaves room for a title row and three label rows, plus 22 pixels of spacing. For example,
      // a line height of 15 with the empty border set in the constructor, which has no top or
      // bottom inset, gives 22 + 60 = 82.
      int height = insets.bottom + insets.top + 22 + 4 * (metrics.getMaxAscent() + metrics.getMaxDescent());
      return new Dimension(metrics.stringWidth(TEXTS[5]) + padding + 8, height);
   }

   public boolean isActive() {
      return true;
   }

   public boolean isVisible2() {
      return true;
   }

   /**
    * The minimum size equals the preferred size, so a layout manager cannot shrink the box below
    * what paint needs.
    */
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   public boolean isFocusable() {
      return false;
   }

   /**
    * An empty slot draws the fallback text, and a label with no alt label draws in disabledColor.
    * Only a label that has an alt label gets a colour from TagIndex.colorFor, which falls back to
    * textColor.
    */
   private static void drawCell(Graphics graphics, Rectangle bounds, int alignment, String altLabel, String label, String fallback) {
      boolean branch = TipSource.branchFlag;
      if(label == null) {
         ImageUtils.drawLabel(graphics, disabledColor, bounds, alignment, fallback);
         if(!branch) {
            return;
         }
      }

      if(altLabel == null) {
         ImageUtils.drawLabel(graphics, disabledColor, bounds, alignment, label);
         if(!branch) {
            return;
         }
      }

      ImageUtils.drawLabel(graphics, TagIndex.colorFor(altLabel, textColor), bounds, alignment, label);
   }

   public void paint(Graphics graphics) {
      boolean branch = TipSource.branchFlag;
      int width = this.getWidth();
      int height = this.getHeight();
      Insets insets = this.getInsets();
      this.contentBounds.x = insets.left;
      this.contentBounds.y = insets.top;
      // The padding comes off the right and bottom edges, which leaves room for the shadow strips
      // drawn outside the box.
      this.contentBounds.width = width - (insets.right + this.contentBounds.x) - padding;
      this.contentBounds.height = height - (insets.bottom + this.contentBounds.y) - padding;
      Font font = this.getFont();
      graphics.setFont(font);
      FontMetrics metrics = graphics.getFontMetrics();
      int lineHeight = metrics.getMaxAscent() + metrics.getMaxDescent();
      this.labelBounds.x = this.contentBounds.x + 1;
      this.labelBounds.width = this.contentBounds.width - 2;
      this.labelBounds.y = this.contentBounds.y + 1;
      // The title row is one line of text tall plus 3 pixels, starting 1 pixel inside the box.
      this.labelBounds.height = lineHeight + 3;
      // the lower half of the buffer keeps the background, the upper half is drawn on
      if(buffer == null || buffer.getWidth() != width || buffer.getHeight() != 2 * height || lineHeight != lastFontHeight) {
         lastFontHeight = lineHeight;
         // buffer is static, so whenever a cell of a different size or font paints, the background
         // is rebuilt. Everything here is drawn at a vertical offset of height, which puts it in
         // the lower half.
         buffer = new BufferedImage(width, 2 * height, BufferedImage.TYPE_INT_ARGB);
         Graphics2D background = buffer.createGraphics();
         background.setColor(shadowColor);
         // These two strips, offset by the padding, run along the right and bottom edges and form
         // the drop shadow.
         background.fillRect(this.contentBounds.x + this.contentBounds.width - 1, height + this.contentBounds.y + padding, padding, this.contentBounds.height - 1);
         background.fillRect(this.contentBounds.x + padding, height + this.contentBounds.y + this.contentBounds.height - 1, this.contentBounds.width - 1 - padding, padding);
         background.setColor(backgroundColor);
         background.fillRect(this.contentBounds.x, height + this.contentBounds.y, this.contentBounds.width - 1, this.contentBounds.height - 1);
         background.setColor(borderColor);
         background.drawRect(this.contentBounds.x, height + this.contentBounds.y, this.contentBounds.width - 1, this.contentBounds.height - 1);
         // The divider under the title row, lineHeight + 4 below the top of the box.
         background.drawLine(this.contentBounds.x, height + this.contentBounds.y + lineHeight + 4, this.contentBounds.x + this.contentBounds.width - 1, height + this.contentBounds.y + lineHeight + 4);
         background.setColor(highlightColor);
         background.fillRect(this.labelBounds.x, height + this.labelBounds.y, this.labelBounds.width - 1, this.labelBounds.height - 1);
         background.dispose();
      }

      Graphics2D cellGraphics = buffer.createGraphics();
      // The Src composite makes the copy replace the pixels, alpha included, so text from the last
      // frame is cleared rather than blended in.
      cellGraphics.setComposite(AlphaComposite.Src);
      cellGraphics.copyArea(0, height, width, height, 0, -height);
      if(this.isHighlighted()) {
         cellGraphics.setColor(selectedColor);
         cellGraphics.fillRect(this.labelBounds.x, this.labelBounds.y, this.labelBounds.width - 1, this.labelBounds.height - 1);
      }

      // The title text is inset 2 pixels on each side of its highlight bar.
      this.labelBounds.x += 2;
      this.labelBounds.width -= 4;
      cellGraphics.setFont(font);
      ImageUtils.drawLabel(cellGraphics, foregroundColor, this.labelBounds, SwingConstants.LEFT, this.displayText);
      this.contentBounds.x += 4;
      this.contentBounds.width -= 8;
      // Moves the label area below the title row. For example, a line height of 15 moves it down
      // 22 pixels and makes it 25 pixels shorter.
      this.contentBounds.y += lineHeight + 7;
      this.contentBounds.height -= lineHeight + 10;
      done: {
         single: {
            pair: {
               // Each layout jumps to its own labelled block: 1 to the single block, 2 to the pair
               // block, 3 to the code just after the switch, and 4 is drawn inside its case. Any
               // other value draws no labels.
               switch(this.getCellLayout()) {
               case 1:
                  break single;
               case 2:
                  break pair;
               case 3:
                  break;
               case 4:
                  // Layout 4 uses thirds: slot 0 on top, slot 2 at the bottom, and the middle row
                  // split into slot 3 on the left and slot 1 on the right.
                  this.contentBounds.height /= 3;
                  drawCell(cellGraphics, this.contentBounds, SwingConstants.CENTER, this.getAltLabel(0), this.getLabel(0), "");
                  this.contentBounds.y += 2 * this.contentBounds.height;
                  drawCell(cellGraphics, this.contentBounds, SwingConstants.CENTER, this.getAltLabel(2), this.getLabel(2), "");
                  this.contentBounds.y -= this.contentBounds.height;
                  this.contentBounds.width /= 2;
                  drawCell(cellGraphics, this.contentBounds, SwingConstants.LEFT, this.getAltLabel(3), this.getLabel(3), "");
                  this.contentBounds.x += this.contentBounds.width + 1;
                  drawCell(cellGraphics, this.contentBounds, SwingConstants.RIGHT, this.getAltLabel(1), this.getLabel(1), "");
                  if(branch) {
                     break;
                  }

                  break done;
               default:
                  break done;
               }

               // Layout 3 puts slot 0 in the lower half, with slots 1 and 2 as the left and right
               // of the upper half.
               this.contentBounds.height /= 2;
               this.contentBounds.y += this.contentBounds.height;
               drawCell(cellGraphics, this.contentBounds, SwingConstants.CENTER, this.getAltLabel(0), this.getLabel(0), "");
               this.contentBounds.y -= this.contentBounds.height;
               this.contentBounds.width /= 2;
               drawCell(cellGraphics, this.contentBounds, SwingConstants.LEFT, this.getAltLabel(1), this.getLabel(1), "");
               this.contentBounds.x += this.contentBounds.width + 1;
               drawCell(cellGraphics, this.contentBounds, SwingConstants.RIGHT, this.getAltLabel(2), this.getLabel(2), "");
               if(!branch) {
                  break done;
               }
            }

            // Layout 2 stacks slot 0 above slot 1.
            this.contentBounds.height /= 2;
            drawCell(cellGraphics, this.contentBounds, SwingConstants.CENTER, this.getAltLabel(0), this.getLabel(0), "");
            this.contentBounds.y += this.contentBounds.height;
            drawCell(cellGraphics, this.contentBounds, SwingConstants.CENTER, this.getAltLabel(1), this.getLabel(1), "");
            if(!branch) {
               break done;
            }
         }

         String label = this.getLabel(0);
         String altLabel = this.getAltLabel(0);
         // A single label whose alt label is empty is drawn in a plain font half as tall as the
         // label area. The font change applies only to cellGraphics, which is disposed below.
         if(label != null && altLabel != null && altLabel.length() == 0) {
            Font baseFont = cellGraphics.getFont();
            cellGraphics.setFont(new Font(baseFont.getFamily(), Font.PLAIN, this.contentBounds.height / 2));
         }

         drawCell(cellGraphics, this.contentBounds, SwingConstants.CENTER, altLabel, label, "");
      }

      cellGraphics.dispose();
      Graphics2D target = (Graphics2D)graphics;
      if(this.isSpecialCaption()) {
         // A dimmed caption is drawn at 30% alpha with SRC_ATOP, so the result keeps the alpha of
         // the destination.
         target.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.3F));
      }

      // Only the upper half of the buffer, the frame just drawn, is copied to the component.
      target.drawImage(buffer, 0, 0, width, height, 0, 0, width, height, this);
      if(Settings.checkCount != 0) {
         // Flips the shared TipSource.branchFlag whenever Settings.checkCount is non-zero, which
         // changes the path the other methods take on later calls.
         TipSource.branchFlag = !branch;
      }

   }

   static String commandOf(StatusCell cell) {
      return cell.command;
   }

   static int layoutOf(StatusCell cell) {
      return cell.layout;
   }

   /**
    * This returns the live array, so a caller that writes to it changes this cell's alt labels.
    */
   static String[] altLabelsOf(StatusCell cell) {
      return cell.altLabels;
   }

   // first step of decoding the masked string constants
   private static char[] unmaskChars(String text) {
      // An array of any length other than one comes back unchanged. A single character is XORed
      // with 0x54 in place, on the array copied by toCharArray.
      char[] chars = text.toCharArray();
      char[] current = chars;
      int length;
      char[] result;
      do {
         length = current.length;
         result = chars;
         if(length != 1) {
            return result;
         }

         chars = result;
         current = result;
      } while(length == 0);

      result = chars;
      current[0] ^= 0x54;
      return result;
   }

   // second step of decoding the masked string constants
   private static String unmaskString(char[] chars) {
      // XORs each character in place with a key that cycles with the index modulo 5; for example,
      // index 7 gives 7 % 5 = 2 and key 105. After each step the done flag checks whether the
      // index has reached the length. An empty array returns at once as an empty interned string.
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] source = chars;
      int done;
      if(length == 1) {
         done = 0;
      } else {
         done = 1;
      }

      while(true) {
         if(done != 0) {
            if((limit = limit) <= index) {
               return new String(source).intern();
            }

            done = 0;
            continue;
         }

         char[] target = source;
         int position = index;

         while(true) {
            char ch = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 66;
               break;
            case 1:
               key = 124;
               break;
            case 2:
               key = 105;
               break;
            case 3:
               key = 58;
               break;
            default:
               key = 84;
               break;
            }

            target[position] = (char)(ch ^ key);
            index++;
            if((limit = limit) != 0) {
               done = 1;
               break;
            }

            target = source;
            position = limit;
         }
      }
   }
}
