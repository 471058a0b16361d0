/*
 * Renders a fixed string as an inline HTML view, ignoring the document's content for that range.
 * Text lives in one Segment whose window getText moves; offsets run from 0 to the string length,
 * so painting and layout cover exactly that string. The view is never split across lines, and its
 * color is read once from the parent's attributes and cached.
 */
package gclient;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.Segment;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.html.InlineView;

class TextSegmentView extends InlineView
{
    private Segment segment;
    private Color foreground;
    private static final String errorMessage = decode("");
    final ImageView owner;

    // Strings are stored XOR-masked with a five-value key

    private static String decode(String s)
    {
        // Each char is XORed with a mask chosen by its index mod 5, and the result is interned.
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int mask;

            switch (i % 5)
            {
                case 0:  mask = 1;   break;
                case 1:  mask = 95;  break;
                case 2:  mask = 109; break;
                case 3:  mask = 127; break;
                default: mask = 31;  break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    TextSegmentView(ImageView owner, Element elem, String text)
    {
        super(elem);
        this.owner = owner;
        setText(text);
    }

    public void setText(String text)
    {
        // Replacing the text also resets the offsets reported by getStartOffset and getEndOffset.
        segment = new Segment(text.toCharArray(), 0, text.length());
    }

    @Override
    public void paint(Graphics g, Shape allocation)
    {
        GlyphView.GlyphPainter p = getGlyphPainter();

        if (p != null)
        {
            // Color is set before the painter draws the full 0-to-length range.
            g.setColor(getForeground());
            p.paint(this, g, allocation, getStartOffset(), getEndOffset());
        }
    }

    @Override
    public Segment getText(int p0, int p1)
    {
        // A range outside the stored text throws instead of reading past the array.
        if (p0 < 0 || p1 > segment.array.length)
        {
            throw new RuntimeException(errorMessage);
        }

        // The same Segment is reused, so a caller's earlier result changes on the next call.
        segment.offset = p0;
        segment.count = p1 - p0;

        return segment;
    }

    @Override
    public int getStartOffset()
    {
        return 0;
    }

    @Override
    public int getEndOffset()
    {
        return segment.array.length;
    }

    @Override
    public View breakView(int axis, int p0, float pos, float len)
    {
        // Returning itself means the view is never broken across lines.
        return this;
    }

    @Override
    public Color getForeground()
    {
        // Cached once resolved; stays null, and is retried, while there is no parent or styled
        // document.
        if (foreground == null)
        {
            View parent = getParent();

            if (parent != null)
            {
                Document doc = getDocument();
                AttributeSet attr = parent.getAttributes();

                if (attr != null && doc instanceof StyledDocument)
                {
                    foreground = ((StyledDocument) doc).getForeground(attr);
                }
            }
        }

        return foreground;
    }
}
