/*
 * Declares typed static keys for text, colors, fonts, bounds, one integer and one flag. During
 * class initialization it pairs each key with a value in a two-column table and passes that table
 * to the inherited applyTheme. Java runs static initializers top to bottom, so every key and the
 * fontNames array already exist when the static block builds the table. Each text value is
 * produced by feeding decodeChars into decodeString, which XOR the characters and intern the
 * result. Loading the class applies the table once, and nothing else in this class calls
 * applyTheme again.
 */
package gclient;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

public class UiTheme extends BaseStyle {
   /**
    * Each key is its own new instance, and the table holds these exact objects. They must stay
    * declared above the static block, because Java rejects reading a static field by simple name
    * in a static initializer placed before its declaration.
    */
   public static final TextKey text01 = new TextKey();
   public static final TextKey text02 = new TextKey();
   public static final TextKey text03 = new TextKey();
   public static final TextKey text04 = new TextKey();
   public static final TextKey text05 = new TextKey();
   public static final TextKey text06 = new TextKey();
   public static final TextKey text07 = new TextKey();
   public static final TextKey text08 = new TextKey();
   public static final TextKey text09 = new TextKey();
   public static final TextKey text10 = new TextKey();
   public static final TextKey text11 = new TextKey();
   public static final TextKey text12 = new TextKey();
   public static final TextKey text13 = new TextKey();
   public static final TextKey text14 = new TextKey();
   public static final TextKey text15 = new TextKey();
   public static final TextKey text16 = new TextKey();
   public static final TextKey text17 = new TextKey();
   public static final TextKey text18 = new TextKey();
   public static final TextKey text19 = new TextKey();
   public static final TextKey text20 = new TextKey();
   public static final TextKey text21 = new TextKey();
   public static final TextKey text22 = new TextKey();
   public static final TextKey text23 = new TextKey();
   public static final TextKey text24 = new TextKey();
   public static final TextKey text25 = new TextKey();
   public static final TextKey text26 = new TextKey();
   public static final TextKey text27 = new TextKey();
   public static final TextKey text28 = new TextKey();
   /**
    * In the table, color01 to color03 all get RGB 75,116,155, the same value as color06. color04
    * matches color08 and color05 matches color07, so changing one of a pair does not change the
    * other.
    */
   public static final ColorKey color01 = new ColorKey();
   public static final ColorKey color02 = new ColorKey();
   public static final ColorKey color03 = new ColorKey();
   public static final ColorKey color04 = new ColorKey();
   public static final ColorKey color05 = new ColorKey();
   /**
    * Declared among the colors but paired with a decoded text value in the row right after
    * color05.
    */
   public static final TextKey text29 = new TextKey();
   /**
    * Stored as a boxed Integer 20, and enabledFlag as a boxed Boolean true, because the table rows
    * are Object arrays.
    */
   public static final IntKey sizeValue = new IntKey();
   public static final BooleanKey enabledFlag = new BooleanKey();
   /**
    * Paired with java.awt.Rectangle values given as x, y, width, height. Every rectangle from
    * bounds04 through bounds17 falls inside bounds18, which spans x 10 to 430 and y 260 to 380.
    * For example, bounds14 at 20,357 with size 170 by 20 ends at x 190 and y 377.
    */
   public static final BoundsKey bounds01 = new BoundsKey();
   public static final BoundsKey bounds02 = new BoundsKey();
   public static final BoundsKey bounds03 = new BoundsKey();
   public static final BoundsKey bounds04 = new BoundsKey();
   public static final BoundsKey bounds05 = new BoundsKey();
   public static final BoundsKey bounds06 = new BoundsKey();
   public static final BoundsKey bounds07 = new BoundsKey();
   public static final BoundsKey bounds08 = new BoundsKey();
   public static final BoundsKey bounds09 = new BoundsKey();
   public static final BoundsKey bounds10 = new BoundsKey();
   public static final BoundsKey bounds11 = new BoundsKey();
   public static final BoundsKey bounds12 = new BoundsKey();
   public static final BoundsKey bounds13 = new BoundsKey();
   public static final BoundsKey bounds14 = new BoundsKey();
   public static final BoundsKey bounds15 = new BoundsKey();
   public static final BoundsKey bounds16 = new BoundsKey();
   public static final BoundsKey bounds17 = new BoundsKey();
   public static final BoundsKey bounds18 = new BoundsKey();
   public static final ColorKey color06 = new ColorKey();
   public static final ColorKey color07 = new ColorKey();
   public static final ColorKey color08 = new ColorKey();
   public static final ColorKey color09 = new ColorKey();
   /**
    * font01 uses fontNames[0] at plain 10 point. font02 to font04 use fontNames[1] at 12 point,
    * and font03 and font04 get identical bold settings.
    */
   public static final FontKey font01 = new FontKey();
   public static final FontKey font02 = new FontKey();
   public static final FontKey font03 = new FontKey();
   public static final FontKey font04 = new FontKey();
   public static final TextKey text30 = new TextKey();
   public static final TextKey text31 = new TextKey();
   public static final TextKey text32 = new TextKey();
   public static final TextKey text33 = new TextKey();
   public static final TextKey text34 = new TextKey();
   public static final TextKey text35 = new TextKey();
   public static final TextKey text36 = new TextKey();
   public static final TextKey text37 = new TextKey();
   public static final TextKey text38 = new TextKey();
   public static final TextKey text39 = new TextKey();
   public static final TextKey text40 = new TextKey();
   public static final TextKey text41 = new TextKey();
   public static final TextKey text42 = new TextKey();
   public static final TextKey text43 = new TextKey();
   public static final TextKey text44 = new TextKey();
   public static final TextKey text45 = new TextKey();
   public static final TextKey text46 = new TextKey();
   public static final TextKey text47 = new TextKey();
   public static final TextKey text48 = new TextKey();
   public static final TextKey text49 = new TextKey();
   public static final TextKey text50 = new TextKey();
   public static final TextKey text51 = new TextKey();
   public static final TextKey text52 = new TextKey();
   public static final TextKey text53 = new TextKey();
   public static final TextKey text54 = new TextKey();
   public static final TextKey text55 = new TextKey();
   public static final TextKey text56 = new TextKey();
   public static final TextKey text57 = new TextKey();
   public static final TextKey text58 = new TextKey();
   public static final TextKey text59 = new TextKey();
   public static final TextKey text60 = new TextKey();
   public static final TextKey text61 = new TextKey();
   public static final TextKey text62 = new TextKey();
   public static final TextKey text63 = new TextKey();
   public static final TextKey text64 = new TextKey();
   public static final TextKey text65 = new TextKey();
   public static final TextKey text66 = new TextKey();
   public static final TextKey text67 = new TextKey();
   public static final TextKey text68 = new TextKey();
   public static final TextKey text69 = new TextKey();
   public static final TextKey text70 = new TextKey();
   public static final TextKey text71 = new TextKey();
   public static final TextKey text72 = new TextKey();
   public static final TextKey text73 = new TextKey();
   public static final TextKey text74 = new TextKey();
   public static final TextKey text75 = new TextKey();
   public static final TextKey text76 = new TextKey();
   public static final TextKey text77 = new TextKey();
   public static final TextKey text78 = new TextKey();
   public static final TextKey text79 = new TextKey();
   public static final TextKey text80 = new TextKey();
   public static final TextKey text81 = new TextKey();
   public static final TextKey text82 = new TextKey();
   public static final TextKey text83 = new TextKey();
   public static final TextKey text84 = new TextKey();
   public static final TextKey text85 = new TextKey();
   public static final TextKey text86 = new TextKey();
   public static final TextKey text87 = new TextKey();
   public static final TextKey text88 = new TextKey();
   public static final TextKey text89 = new TextKey();
   public static final TextKey text90 = new TextKey();
   public static final TextKey text91 = new TextKey();
   /** The log's charset name: hidden, and in no entry of the table. */
   public static final TextKey CHARSET = new TextKey();
   /**
    * Rows of two cells, with a key at index 0 and its value at index 1. The table is filled once
    * in the static block and, being final, is never reassigned.
    */
   private static final Object[][] themeTable;
   /**
    * Has no initializer, so it starts false. It is public and static, so every reader of UiTheme
    * sees one shared value.
    */
   public static boolean pendingRefresh;
   /**
    * The font rows index this array at 0 and 1, so it must hold at least two names and be
    * initialized before the static block. Its position above the block guarantees that order.
    */
   private static final String[] fontNames = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

   static {
      // Row order differs from declaration order, for example text02 before text01 and text34
      // before text30, and CHARSET has no row. An exception while building any row aborts class
      // initialization, and later uses of UiTheme then fail with NoClassDefFoundError.
      themeTable = new Object[][]{{text02, decodeString(decodeChars(""))},
         {text01, decodeString(decodeChars(""))},
         {text05, decodeString(decodeChars(""))},
         {text03, decodeString(decodeChars(""))},
         {text04, decodeString(decodeChars(""))},
         {text06, decodeString(decodeChars(""))},
         {text07, decodeString(decodeChars(""))},
         {text08, decodeString(decodeChars(""))},
         {text09, decodeString(decodeChars(""))},
         {text10, decodeString(decodeChars(""))},
         {text11, decodeString(decodeChars(""))},
         {text12, decodeString(decodeChars(""))},
         {text13, decodeString(decodeChars(""))},
         {text14, decodeString(decodeChars(""))},
         {text15, decodeString(decodeChars(""))},
         {text16, decodeString(decodeChars(""))},
         {text17, decodeString(decodeChars(""))},
         {text18, decodeString(decodeChars(""))},
         {text19, decodeString(decodeChars(""))},
         {text20, decodeString(decodeChars(""))},
         {text21, decodeString(decodeChars(""))},
         {text22, decodeString(decodeChars(""))},
         {text23, decodeString(decodeChars(""))},
         {text24, decodeString(decodeChars(""))},
         {text25, decodeString(decodeChars(""))},
         {text26, decodeString(decodeChars(""))},
         {text27, decodeString(decodeChars(""))},
         {text28, decodeString(decodeChars(""))},
         {color01, new Color(75, 116, 155)},
         {color02, new Color(75, 116, 155)},
         {color03, new Color(75, 116, 155)},
         {color04, new Color(56, 87, 117)},
         {color05, new Color(165, 185, 205)},
         {text29, decodeString(decodeChars(""))},
         {sizeValue, 20},
         {enabledFlag, true},
         {bounds01, new Rectangle(420, 2, 15, 15)},
         {bounds02, new Rectangle(0, 20, 440, 232)},
         {bounds03, new Rectangle(300, 5, 170, 13)},
         {bounds04, new Rectangle(67, 268, 103, 14)},
         {bounds05, new Rectangle(67, 290, 103, 14)},
         {bounds06, new Rectangle(177, 290, 30, 14)},
         {bounds07, new Rectangle(275, 268, 125, 14)},
         {bounds08, new Rectangle(231, 286, 188, 44)},
         {bounds09, new Rectangle(274, 284, 146, 66)},
         {bounds10, new Rectangle(274, 267, 146, 16)},
         {bounds11, new Rectangle(66, 284, 124, 66)},
         {bounds12, new Rectangle(174, 267, 16, 16)},
         {bounds13, new Rectangle(136, 313, 12, 12)},
         {bounds14, new Rectangle(20, 357, 170, 20)},
         {bounds15, new Rectangle(250, 357, 170, 20)},
         {bounds16, new Rectangle(20, 333, 100, 14)},
         {bounds17, new Rectangle(231, 333, 188, 14)},
         {bounds18, new Rectangle(10, 260, 420, 120)},
         {color06, new Color(75, 116, 155)},
         {color07, new Color(165, 185, 205)},
         {color08, new Color(56, 87, 117)},
         {color09, new Color(64, 99, 133)},
         {font01, new Font(fontNames[0], Font.PLAIN, 10)},
         {font02, new Font(fontNames[1], Font.PLAIN, 12)},
         {font03, new Font(fontNames[1], Font.BOLD, 12)},
         {font04, new Font(fontNames[1], Font.BOLD, 12)},
         {text34, decodeString(decodeChars(""))},
         {text30, decodeString(decodeChars(""))},
         {text31, decodeString(decodeChars(""))},
         {text32, decodeString(decodeChars(""))},
         {text33, decodeString(decodeChars(""))},
         {text35, decodeString(decodeChars(""))},
         {text36, decodeString(decodeChars(""))},
         {text37, decodeString(decodeChars(""))},
         {text38, decodeString(decodeChars(""))},
         {text39, decodeString(decodeChars(""))},
         {text40, decodeString(decodeChars(""))},
         {text41, decodeString(decodeChars(""))},
         {text42, decodeString(decodeChars(""))},
         {text43, decodeString(decodeChars(""))},
         {text44, decodeString(decodeChars(""))},
         {text45, decodeString(decodeChars(""))},
         {text46, decodeString(decodeChars(""))},
         {text47, decodeString(decodeChars(""))},
         {text48, decodeString(decodeChars(""))},
         {text49, decodeString(decodeChars(""))},
         {text50, decodeString(decodeChars(""))},
         {text51, decodeString(decodeChars(""))},
         {text52, decodeString(decodeChars(""))},
         {text53, decodeString(decodeChars(""))},
         {text54, decodeString(decodeChars(""))},
         {text55, decodeString(decodeChars(""))},
         {text56, decodeString(decodeChars(""))},
         {text57, decodeString(decodeChars(""))},
         {text58, decodeString(decodeChars(""))},
         {text59, decodeString(decodeChars(""))},
         {text60, decodeString(decodeChars(""))},
         {text61, decodeString(decodeChars(""))},
         {text62, decodeString(decodeChars(""))},
         {text63, decodeString(decodeChars(""))},
         {text64, decodeString(decodeChars(""))},
         {text65, decodeString(decodeChars(""))},
         {text66, decodeString(decodeChars(""))},
         {text67, decodeString(decodeChars(""))},
         {text68, decodeString(decodeChars(""))},
         {text69, decodeString(decodeChars(""))},
         {text70, decodeString(decodeChars(""))},
         {text71, decodeString(decodeChars(""))},
         {text72, decodeString(decodeChars(""))},
         {text73, decodeString(decodeChars(""))},
         {text74, decodeString(decodeChars(""))},
         {text75, decodeString(decodeChars(""))},
         {text76, decodeString(decodeChars(""))},
         {text77, decodeString(decodeChars(""))},
         {text78, decodeString(decodeChars(""))},
         {text79, decodeString(decodeChars(""))},
         {text80, decodeString(decodeChars(""))},
         {text81, decodeString(decodeChars(""))},
         {text82, decodeString(decodeChars(""))},
         {text83, decodeString(decodeChars(""))},
         {text84, decodeString(decodeChars(""))},
         {text85, decodeString(decodeChars(""))},
         {text86, decodeString(decodeChars(""))},
         {text87, decodeString(decodeChars(""))},
         {text88, decodeString(decodeChars(""))},
         {text89, decodeString(decodeChars(""))},
         {text90, decodeString(decodeChars(""))},
         {text91, decodeString(decodeChars(""))}};
      // Runs only after the whole table is built, so applyTheme receives every row. Since
      // themeTable is private, this call is the only way it leaves the class.
      applyTheme(themeTable);
   }

   /**
    * Works on the fresh array returned by toCharArray, so the caller's String is untouched and
    * decodeString may overwrite the array in place.
    */
   private static char[] decodeChars(String encoded) {
      char[] cs = encoded.toCharArray();
      // Only one-character input gets this extra XOR with 78, and longer input passes through
      // unchanged. For one character, this and decodeString's index-0 mask of 65 combine to a net
      // XOR of 15, since 78 XOR 65 is 15.
      if (cs.length == 1) {
         cs[0] ^= 78;
      }

      return cs;
   }

   // Reverses the position-dependent XOR applied to embedded strings.
   private static String decodeString(char[] cs) {
      // Changes cs in place, then wraps the result in a new String.
      int j = 0;

      // The length is read once, which is equivalent to checking cs.length because the array is
      // never replaced inside the loop.
      for (int length = cs.length; j < length; j++) {
         // Masks repeat every five positions: index 0 uses 65, index 4 uses 78, and index 5 starts
         // over at 65. All masks are below 128, so only the low seven bits of each char can
         // change.
         int mask = switch (j % 5) {
            case 0 -> 65;
            case 1 -> 89;
            case 2 -> 5;
            case 3 -> 13;
            default -> 78;
         };
         // XOR is its own inverse, so applying the same mask at the same index a second time
         // restores the original char.
         cs[j] = (char)(cs[j] ^ mask);
      }

      // intern returns the pooled instance, so equal decoded texts in the table and in fontNames
      // share one String object.
      return new String(cs).intern();
   }
}
