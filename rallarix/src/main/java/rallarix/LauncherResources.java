/*
 * Builds a fixed table of launcher texts, integers, rectangles, fonts and colors, each bound to a
 * typed key object, and passes it to loadTable once, when the class is initialized. Text values
 * and font names come from string literals run through two private decoding stages, xorChars and
 * then decodeString. Static initialization runs top to bottom: fontNames first, then the block
 * that creates every key and loads the table, then the descriptive aliases that copy the text keys
 * already created.
 */
package rallarix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

/**
 * All members are static, so every key and the table are reached through the class itself rather
 * than through an instance.
 */
public class LauncherResources extends ResourceTable {
    /**
     * Fifty-six text keys, each with its own row in the table below holding a decoded string. The
     * numbers in their names do not follow the table's row order; for example, text08 and text09
     * come before text07 there.
     */
    public static final StringKey text01;
    public static final StringKey text02;
    public static final StringKey text03;
    public static final StringKey text04;
    public static final StringKey text05;
    public static final StringKey text06;
    public static final StringKey text07;
    public static final StringKey text08;
    public static final StringKey text09;
    public static final StringKey text10;
    public static final StringKey text11;
    public static final StringKey text12;
    public static final StringKey text13;
    public static final StringKey text14;
    public static final StringKey text15;
    public static final StringKey text16;
    public static final StringKey text17;
    public static final StringKey text18;
    public static final StringKey text19;
    public static final StringKey text20;
    public static final StringKey text21;
    public static final StringKey text22;
    public static final StringKey text23;
    public static final StringKey text24;
    public static final StringKey text25;
    public static final StringKey text26;
    public static final StringKey text27;
    public static final StringKey text28;
    public static final StringKey text29;
    public static final StringKey text30;
    public static final StringKey text31;
    public static final StringKey text32;
    public static final StringKey text33;
    public static final StringKey text34;
    public static final StringKey text35;
    public static final StringKey text36;
    public static final StringKey text37;
    public static final StringKey text38;
    public static final StringKey text39;
    public static final StringKey text40;
    public static final StringKey text41;
    public static final StringKey text42;
    public static final StringKey text43;
    public static final StringKey text44;
    public static final StringKey text45;
    public static final StringKey text46;
    public static final StringKey text47;
    public static final StringKey text48;
    public static final StringKey text49;
    public static final StringKey text50;
    public static final StringKey text51;
    public static final StringKey text52;
    public static final StringKey text53;
    public static final StringKey text54;
    public static final StringKey text55;
    public static final StringKey text56;
    /**
     * The remaining keys are typed. IntKey rows carry an Integer, RectangleKey rows a Rectangle,
     * FontKey rows a Font and ColorKey rows a Color, matching the values built in the table.
     */
    public static final IntKey splashDragHeight;
    public static final RectangleKey closeIconBounds;
    public static final RectangleKey titleBarBounds;
    public static final RectangleKey leftPanelBounds;
    public static final RectangleKey footerBounds;
    public static final FontKey titleFont;
    public static final ColorKey accentColor;
    public static final IntKey progressDragHeight;
    public static final RectangleKey closeButtonBounds;
    public static final RectangleKey captionBounds;
    public static final RectangleKey headerBounds;
    public static final RectangleKey subtitleBounds;
    public static final RectangleKey contentBounds;
    public static final RectangleKey okButtonBounds;
    public static final RectangleKey cancelButtonBounds;
    public static final FontKey bodyFont;
    public static final FontKey smallFont;
    public static final FontKey boldFont;
    public static final ColorKey shadowColor;
    public static final ColorKey errorColor;
    public static final ColorKey highlightColor;
    /**
     * Refers to the same array that is passed to loadTable, so it holds the table exactly as it
     * was loaded.
     */
    private static final Object[][] resourceTable;
    public static int counter;
    // initialized before the static block, which uses these names
    private static final String[] fontNames = {decodeString(xorChars("")), decodeString(xorChars(""))};

    static {
        // Every key must be assigned before the table literal below is built, because each row
        // stores the key object. The compiler rejects reading a blank static final field before it
        // is assigned, so these assignments cannot move below the table.
        text01 = new StringKey();
        text02 = new StringKey();
        text03 = new StringKey();
        text04 = new StringKey();
        text05 = new StringKey();
        text06 = new StringKey();
        text07 = new StringKey();
        text08 = new StringKey();
        text09 = new StringKey();
        text10 = new StringKey();
        text11 = new StringKey();
        text12 = new StringKey();
        text13 = new StringKey();
        text14 = new StringKey();
        text15 = new StringKey();
        text16 = new StringKey();
        text17 = new StringKey();
        text18 = new StringKey();
        text19 = new StringKey();
        text20 = new StringKey();
        text21 = new StringKey();
        text22 = new StringKey();
        text23 = new StringKey();
        text24 = new StringKey();
        text25 = new StringKey();
        text26 = new StringKey();
        text27 = new StringKey();
        text28 = new StringKey();
        text29 = new StringKey();
        text30 = new StringKey();
        text31 = new StringKey();
        text32 = new StringKey();
        text33 = new StringKey();
        text34 = new StringKey();
        text35 = new StringKey();
        text36 = new StringKey();
        text37 = new StringKey();
        text38 = new StringKey();
        text39 = new StringKey();
        text40 = new StringKey();
        text41 = new StringKey();
        text42 = new StringKey();
        text43 = new StringKey();
        text44 = new StringKey();
        text45 = new StringKey();
        text46 = new StringKey();
        text47 = new StringKey();
        text48 = new StringKey();
        text49 = new StringKey();
        text50 = new StringKey();
        text51 = new StringKey();
        text52 = new StringKey();
        text53 = new StringKey();
        text54 = new StringKey();
        text55 = new StringKey();
        text56 = new StringKey();
        splashDragHeight = new IntKey();
        closeIconBounds = new RectangleKey();
        titleBarBounds = new RectangleKey();
        leftPanelBounds = new RectangleKey();
        footerBounds = new RectangleKey();
        titleFont = new FontKey();
        accentColor = new ColorKey();
        progressDragHeight = new IntKey();
        closeButtonBounds = new RectangleKey();
        captionBounds = new RectangleKey();
        headerBounds = new RectangleKey();
        subtitleBounds = new RectangleKey();
        contentBounds = new RectangleKey();
        okButtonBounds = new RectangleKey();
        cancelButtonBounds = new RectangleKey();
        bodyFont = new FontKey();
        smallFont = new FontKey();
        boldFont = new FontKey();
        shadowColor = new ColorKey();
        errorColor = new ColorKey();
        highlightColor = new ColorKey();
        // Each row pairs a key with its value, so a row's key, not its position, ties the value to
        // a field; for example, text55 and text56 follow text17, and text46 precedes text45. Some
        // keys hold equal values in separate rows, such as closeIconBounds and closeButtonBounds
        // at (380, 2, 15, 15), so editing one row leaves the other unchanged. Rectangles are (x,
        // y, width, height): okButtonBounds spans x 15 to 115. fontNames[1] backs titleFont,
        // bodyFont and boldFont; fontNames[0] backs smallFont.
        Object[][] resources = {{text01, decodeString(xorChars(""))},{text02, decodeString(xorChars(""))},{text03, decodeString(xorChars(""))},{text04, decodeString(xorChars(""))},{text05, decodeString(xorChars(""))},{text06, decodeString(xorChars(""))},{text08, decodeString(xorChars(""))},{text09, decodeString(xorChars(""))},{text07, decodeString(xorChars(""))},{text10, decodeString(xorChars(""))},{text11, decodeString(xorChars(""))},{text12, decodeString(xorChars(""))},{text13, decodeString(xorChars(""))},{text14, decodeString(xorChars(""))},{text15, decodeString(xorChars(""))},{text16, decodeString(xorChars(""))},{text17, decodeString(xorChars(""))},{text55, decodeString(xorChars(""))},{text56, decodeString(xorChars(""))},{text18, decodeString(xorChars(""))},{text19, decodeString(xorChars(""))},{text20, decodeString(xorChars(""))},{text21, decodeString(xorChars(""))},{text22, decodeString(xorChars(""))},{text23, decodeString(xorChars(""))},{text24, decodeString(xorChars(""))},{text25, decodeString(xorChars(""))},{text26, decodeString(xorChars(""))},{text27, decodeString(xorChars(""))},{text28, decodeString(xorChars(""))},{text29, decodeString(xorChars(""))},{text30, decodeString(xorChars(""))},{text31, decodeString(xorChars(""))},{text32, decodeString(xorChars(""))},{text33, decodeString(xorChars(""))},{text34, decodeString(xorChars(""))},{text35, decodeString(xorChars(""))},{text36, decodeString(xorChars(""))},{text37, decodeString(xorChars(""))},{text38, decodeString(xorChars(""))},{text39, decodeString(xorChars(""))},{text40, decodeString(xorChars(""))},{text41, decodeString(xorChars(""))},{text42, decodeString(xorChars(""))},{text43, decodeString(xorChars(""))},{text44, decodeString(xorChars(""))},{text46, decodeString(xorChars(""))},{text45, decodeString(xorChars(""))},{text47, decodeString(xorChars(""))},{text48, decodeString(xorChars(""))},{text49, decodeString(xorChars(""))},{text50, decodeString(xorChars(""))},{text51, decodeString(xorChars(""))},{text52, decodeString(xorChars(""))},{text53, decodeString(xorChars(""))},{text54, decodeString(xorChars(""))},{splashDragHeight, Integer.valueOf(88)},{closeIconBounds, new Rectangle(380, 2, 15, 15)},{titleBarBounds, new Rectangle(205, 5, 175, 13)},{leftPanelBounds, new Rectangle(8, 130, 185, 13)},{footerBounds, new Rectangle(197, 126, 198, 22)},{titleFont, new Font(fontNames[1], Font.PLAIN, 10)},{accentColor, new Color(75, 116, 155)},{progressDragHeight, Integer.valueOf(20)},{closeButtonBounds, new Rectangle(380, 2, 15, 15)},{captionBounds, new Rectangle(205, 5, 175, 13)},{headerBounds, new Rectangle(104, 80, 275, 16)},{subtitleBounds, new Rectangle(107, 64, 269, 16)},{contentBounds, new Rectangle(12, 102, 375, 45)},{okButtonBounds, new Rectangle(15, 154, 100, 20)},{cancelButtonBounds, new Rectangle(285, 154, 100, 20)},{bodyFont, new Font(fontNames[1], Font.PLAIN, 10)},{smallFont, new Font(fontNames[0], Font.PLAIN, 10)},{boldFont, new Font(fontNames[1], Font.BOLD, 10)},{shadowColor, new Color(32, 64, 98)},{errorColor, new Color(255, 127, 127)},{highlightColor, new Color(75, 116, 155)}};
        resourceTable = resources;
        // resourceTable is assigned before this call, so the field already refers to the array
        // while it is being loaded.
        loadTable(resourceTable);
    }

    // the names that the launcher's classes read these texts by
    public static final StringKey textBaseUrl = text01;
    /**
     * These aliases, like the one above, must stay below the static block. Static initializers run
     * in textual order, so if they were placed earlier they would copy null before text02 and the
     * other keys are assigned.
     */
    public static final StringKey textSavingListing = text02;
    public static final StringKey textSaveListingFailed = text03;
    public static final StringKey textDeleting = text04;
    public static final StringKey textDone = text05;
    public static final StringKey textFailed = text06;
    public static final StringKey textRenaming = text07;
    public static final StringKey textDownloading = text08;
    public static final StringKey textDownloadStatus = text09;
    public static final StringKey textWriting = text10;
    public static final StringKey textCancelled = text11;
    public static final StringKey textVerifyStatus = text12;
    public static final StringKey textVerifying = text13;
    public static final StringKey textCopying = text14;
    public static final StringKey textDeleteOnExit = text15;
    public static final StringKey textCleaningDirectory = text16;
    public static final StringKey textPropertyValue = text17;
    public static final StringKey textSettingLookAndFeel = text18;
    public static final StringKey textLookAndFeelFailed = text19;
    public static final StringKey textLookAndFeelDone = text20;
    public static final StringKey textSplashMessage = text21;
    public static final StringKey textUsingProxy = text22;
    public static final StringKey textProxyUser = text23;
    public static final StringKey textProxyEnd = text24;
    public static final StringKey textReadingListing = text25;
    public static final StringKey textReadListingFailed = text26;
    public static final StringKey textCheckingHash = text27;
    public static final StringKey textCheckHashFailed = text28;
    public static final StringKey textReadingLocalVersion = text29;
    public static final StringKey textLocalVersionFailed = text30;
    public static final StringKey textReadingManifest = text31;
    public static final StringKey textReadManifestFailed = text32;
    public static final StringKey textVerifyingFiles = text33;
    public static final StringKey textBuildNotice = text34;
    public static final StringKey textBuildNoticeTitle = text35;
    public static final StringKey textCompareFailed = text36;
    public static final StringKey textFileCount = text37;
    public static final StringKey textTotalSize = text38;
    public static final StringKey textSizeUnit = text39;
    public static final StringKey textCleaningFiles = text40;
    public static final StringKey textRereadingVersion = text41;
    public static final StringKey textRereadFailed = text42;
    public static final StringKey textInstallFailed = text43;
    public static final StringKey textInstallFailedTitle = text44;
    public static final StringKey textCancelledMessage = text45;
    public static final StringKey textCancelledTitle = text46;
    /**
     * From here the alias names no longer start with text, but they still copy text keys:
     * buttonText is text47, statusPrefix is text48, and progressTitle through progressFailed map
     * text49 to text56 in order.
     */
    public static final StringKey buttonText = text47;
    public static final StringKey statusPrefix = text48;
    public static final StringKey progressTitle = text49;
    public static final StringKey progressCaption = text50;
    public static final StringKey progressStart = text51;
    public static final StringKey progressVersion = text52;
    public static final StringKey progressClose = text53;
    public static final StringKey progressOk = text54;
    public static final StringKey progressCancel = text55;
    public static final StringKey progressFailed = text56;

    // First decoding stage: a single-character string gets its character xored
    private static char[] xorChars(String param1String) {
        // toCharArray returns a newly allocated array, so the xor below changes neither the
        // argument string nor any array the caller holds.
        char[] arrayOfChar = param1String.toCharArray();
        int length;
        // The loop body runs exactly once. Any length other than one returns at once, and a length
        // of one fails the while test of length == 0, so control then falls through to the xor.
        do {
            length = arrayOfChar.length;
            if (length != 1) {
                return arrayOfChar;
            }
        } while (length == 0);
        // Only a single-character input reaches this line. Its one character is xored with 0x5A,
        // and decodeString then xors index 0 again with 20, so such a character is changed by 0x5A
        // ^ 20, which is 78, in total.
        arrayOfChar[0] = ((char) (arrayOfChar[0] ^ 0x5A));
        return arrayOfChar;
    }

    // Second decoding stage: xors every character with a five-value repeating key
    private static String decodeString(char[] param1ArrayOfChar) {
        // The array is overwritten in place and then wrapped in a new String, so the array passed
        // in no longer holds its input after this call.
        int length = param1ArrayOfChar.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key depends only on index % 5 and cycles through 20, 121, 116, 35, 90. For
            // example, index 7 gives 7 % 5 = 2 and key 116, while index 9 gives 4, which the
            // default branch handles with key 90.
            switch (index % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 90;
                    break;
            }
            // Xor with the same key is its own inverse, so running this loop twice over an array
            // restores the original characters. The cast is needed because char ^ int yields an
            // int.
            param1ArrayOfChar[index] = ((char) (param1ArrayOfChar[index] ^ key));
            index += 1;
        }
        // intern returns the canonical shared instance, so equal decoded results across the table
        // and fontNames are the same String object.
        return new String(param1ArrayOfChar).intern();
    }
}
