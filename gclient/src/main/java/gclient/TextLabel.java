/*
 * Swing component that paints text lines, optionally preceded by prefix lines set off from them by
 * two shadow-coloured bars, with a font scaled to the parent's size. setText, appendText and
 * addLine fill prefixLines and textLines; paintComponent copies both lists and lays them out
 * either in one row (wrapping mode, the default) or as a stack of rows, drawing the last line in
 * bold accent colour when highlightLast is set. Labels are taken from a shared pool by obtain and
 * returned by recycle, which resets lines, colours, font, alignment and scaling before pushing the
 * label back. Centered alignment is only accepted after setWrapping(false) has been called.
 */
package gclient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class TextLabel extends JComponent implements TipProvider, Themed, Displayable {

	/**
	 * Shared by all labels: recycle pushes a reset label, obtain pops one and reuses it instead of
	 * constructing a new one.
	 */
	static private Stack pool = new Stack();

	/**
	 * Reuses a pooled label when one exists, giving it the new host; otherwise builds a fresh one.
	 */
	static public TextLabel obtain(TipSource host) {

		if (pool.size() > 0) {
			TextLabel c = ((TextLabel) pool.pop());
			c.host = host;
			return c;
		}

		return new TextLabel(host);

	}

	@Override
	public void recycle() {

		// Restores the state a new label has, so the next obtain caller sees no leftover lines or
		// settings; the label must not be used after this call, since it is now in the pool.
		this.host = null;

		this.setOpaque(false);
		this.setForeground(this.defaultForeground);
		this.setBackground(this.defaultBackground);
		// A null font makes the component take its parent's font again.
		this.setFont(null);
		super.setVisible(true);
		super.setEnabled(true);

		this.prefixLines.clear();
		this.textLines.clear();
		this.separator = defaultSeparator;
		this.wrapping = true;
		this.highlightLast = false;
		this.horizontalAlign = 0;
		this.lineAlign = 1;
		this.verticalAlign = 0;

		this.maxHeightRatio = 0;
		this.maxWidthRatio = 0;
		this.minFontSize = 4;

		pool.push(this);

	}

	/**
	 * Returned by getTarget and cleared on recycle.
	 */
	private TipSource host;

	/**
	 * Colours are looked up in AppContext under keys held in the decoded constants; the static
	 * array is filled at class load, before any instance field runs.
	 */
	private Color defaultForeground = AppContext.getColorValue(strings[1]);
	private Color defaultBackground = AppContext.getColorValue(strings[2]);
	private Color accentColor = AppContext.getColorValue(strings[3]);
	/**
	 * Used for the separator bars between prefix and text.
	 */
	private Color shadowColor = this.defaultForeground.darker();

	private Vector prefixLines = new Vector();
	private Vector textLines = new Vector();
	private String separator = " ";

	private boolean wrapping = true;
	private boolean highlightLast = false;

	private int horizontalAlign = 0; // 0 left, 1 right, 2 center
	private int lineAlign = 1; // 0 left, 1 right, 2 center
	private int verticalAlign = 0; // 0 top, 1 bottom, 2 center

	private float maxHeightRatio = 0;
	private float maxWidthRatio = 0;
	private float minFontSize = 4;

	/**
	 * Both lists are refilled at the start of each paint, so drawing works on a snapshot of the
	 * lines.
	 */
	private Vector shownPrefix = new Vector(); //copy of the prefix lines used while painting
	private Vector shownLines = new Vector(); //actual lines to display

	private final String defaultSeparator = " ";

	// paddings around the separator between prefix and text
	private final int borderPad = 2;
	/**
	 * Extra gap between the last prefix row and the first horizontal bar in stacked mode.
	 */
	private final int ascentPad = 1;
	private final int lineSpacing = 2;
	/**
	 * Gap between the second bar and the text that follows it.
	 */
	private final int textPad = 5;

	private static final java.awt.Dimension emptySize = new java.awt.Dimension(0, 0);

	private TextLabel(TipSource host) {

		this.host = host;

		this.setBorder(BorderFactory.createEmptyBorder());
		this.setOpaque(false);
		this.setForeground(this.defaultForeground);
		this.setBackground(this.defaultBackground);

	}

	@Override
	public void paintComponent(Graphics disp) {

		Dimension trueSize = this.getSize();

		if (this.isOpaque()) {
			disp.setColor(this.getBackground());
			disp.fillRect(0, 0, trueSize.width, trueSize.height);
		}

		Insets is = this.getInsets();
		trueSize.width -= (is.left + is.right);
		trueSize.height -= (is.top + is.bottom);

		disp.setColor(this.getForeground());

		java.awt.Font f = this.getFont();
		float size = f.getSize2D();

		// The ratio limits are fractions of the parent's size, so painting needs a parent.
		Dimension parentSize = this.getParent().getSize();

		// A ratio sets the font size to that fraction of the parent; for example, parent height
		// 200, ratio 0.1 and font size 12 give 20/12 ≈ 1.67 and a 20 pt font. A ratio under 0.001
		// counts as off, and the smaller of the two factors wins.
		float heightRatio = (this.maxHeightRatio < 0.001) ? 1 : parentSize.height * this.maxHeightRatio / size;
		float widthRatio = (this.maxWidthRatio < 0.001) ? 1 : parentSize.width * this.maxWidthRatio / size;

		float modRatio = (heightRatio < widthRatio) ? heightRatio : widthRatio;

		size *= modRatio;
		if (size < this.minFontSize)
			size = this.minFontSize;

		java.awt.Font font = f.deriveFont(size);
		java.awt.Font boldFont = font.deriveFont(java.awt.Font.BOLD);

		FontMetrics regFM = disp.getFontMetrics(font);
		FontMetrics boldFM = disp.getFontMetrics(boldFont);

		this.shownPrefix.clear();
		this.shownPrefix.addAll(this.prefixLines);
		int prefN = this.shownPrefix.size();
		this.shownLines.clear();
		this.shownLines.addAll(this.textLines);
		int lineN = this.shownLines.size();

		// Nothing to draw when both lists are empty.
		if (lineN + prefN < 1)
			return;

		String lastLine = (lineN > 0) ? (String) this.shownLines.elementAt(lineN - 1) : "";
		int lastLineW = this.highlightLast ? boldFM.stringWidth(lastLine) : regFM.stringWidth(lastLine);

		StringBuilder lines;
		int prefW;
		int startX, startY;



		if (this.wrapping) {

			String prefLine = "";
			String line = "";
			int lineW = 0;
			prefW = 0;

			for (int i = 0; i < prefN; i++)
				prefLine = new StringBuilder().append(prefLine).append(i > 0 ? " " + (String) this.shownPrefix.elementAt(i) : (String) this.shownPrefix.elementAt(i)).toString();

			if (prefN > 0) {
				prefW = regFM.stringWidth(prefLine);
				// Adds 12 pixels with the default pads: 1 after the prefix text, two 2-pixel bars,
				// a 2-pixel gap between them and 5 before the text, matching the steps taken when
				// the bars are drawn.
				prefW += (1 + this.borderPad + (this.borderPad + this.borderPad + this.textPad)); // pads before, during and after the separator, see below
			}

			// The last line is always drawn, so the scan starts at the line before it and works
			// backwards.
			int i = lineN - 2;

			// prepend earlier lines as long as everything still fits into one row
			while (i >= 0) {
				lines = new StringBuilder().append((String) this.shownLines.elementAt(i)).append(" ");
				if (prefW + regFM.stringWidth(lines.toString()) + lineW + lastLineW > trueSize.width)
					break;
				lineW = regFM.stringWidth(line = new StringBuilder().append(lines.toString()).append(line).toString());
				i--;
			}

			startX = is.left;
			startY = is.top + boldFM.getAscent();

			// Only right alignment is honoured here; center falls back to left in one-row mode.
			if (this.horizontalAlign == 1)
				startX += trueSize.width - lineW - lastLineW - prefW;
			if (this.verticalAlign == 1)
				startY += trueSize.height - boldFM.getDescent() - boldFM.getAscent();

			disp.setFont(font);

			if (prefW > 0) {

				// draws two vertical bars between the prefix and the text

				int prefH = (int) (regFM.getAscent() * 0.7);

				disp.drawString(prefLine, startX, startY);

				// Moves to just after the prefix text plus one pixel; the following steps add 2+2
				// and then 2+5, ending exactly prefW past the prefix start.
				startX += prefW - this.borderPad - (this.borderPad + this.borderPad + this.textPad);

				disp.setColor(this.shadowColor);

				for (i = 0; i < this.borderPad; i++)
					disp.drawLine(startX + i, startY, startX + i, startY - prefH);

				startX += this.borderPad + this.borderPad;

				for (i = 0; i < this.borderPad; i++)
					disp.drawLine(startX + i, startY, startX + i, startY - prefH);

				startX += this.borderPad + this.textPad;

				disp.setColor(this.getForeground());

			}

			disp.drawString(line, startX, startY);

			if (this.highlightLast) {
				disp.setFont(boldFont);
				disp.setColor(this.accentColor);
			}

			disp.drawString(lastLine, startX + lineW, startY);

			return;
		}




		// not in wrapping mode:

		int lineH = boldFM.getHeight();

		boolean pref = (prefN > 0);

		if (lineH == 0)
			return;

		// Rows that fit after reserving the 12 pixels of bar spacing when there is a prefix; for
		// example, height 60 and a 15-pixel line give (60-12)/15 = 3 rows.
		int lineQuant = (trueSize.height - (pref ? (this.ascentPad + this.borderPad + (this.borderPad + this.borderPad + this.textPad)) : 0)) / lineH;
		int i = prefN;

		if (lineQuant > lineN + prefN)
			lineQuant = lineN + prefN;
		// Keeps one row for text when there is any; with 3 rows, 3 prefix lines and 4 text lines
		// this cuts the prefix to 2 rows, leaving 1 for the last text line.
		if (i > lineQuant - ((lineN > 0) ? 1 : 0))
			i = lineQuant - ((lineN > 0) ? 1 : 0);
		if (i < ((prefN > 0) ? 1 : 0)) // at least one prefix line is shown if there is any
			i = (prefN > 0) ? 1 : 0;

		// The shown prefix rows are the last prefixQuant entries of the prefix list.
		int prefQuant = i;

		// Text rows show the last lineQuant lines, and at least the last line if there is any
		// text.
		lineQuant -= prefQuant;
		if (lineQuant < ((lineN > 0) ? 1 : 0))
			lineQuant = (lineN > 0) ? 1 : 0;

		// done with prefix calculation, we know how many prefix lines should be displayed now
		// and we also know how many only regular lines can be displayed
		// that many gets displayed

		int labelW = prefW = lastLineW;
		// Total block height used for bottom and center alignment; the last row's leading is not
		// counted.
		int labelH = lineH * (lineQuant + prefQuant) + (pref ? (this.ascentPad + this.borderPad + (this.borderPad + this.borderPad + this.textPad)) : 0) - boldFM.getLeading();

		for (i = lineN - 2; i >= lineN - lineQuant; i--) {
			prefW = regFM.stringWidth((String) this.shownLines.elementAt(i));
			if (labelW < prefW)
				labelW = prefW;
		}

		for (i = prefN - 1; i >= prefN - prefQuant; i--) {
			prefW = regFM.stringWidth((String) this.shownPrefix.elementAt(i));
			if (labelW < prefW)
				labelW = prefW;
		}

		startX = is.left;
		startY = is.top + boldFM.getAscent();

		if (this.horizontalAlign == 1)
			startX += trueSize.width - labelW;
		else if (this.horizontalAlign == 2)
			startX += (trueSize.width - labelW) / 2;
		if (this.verticalAlign == 1)
			startY += trueSize.height - labelH;
		else if (this.verticalAlign == 2)
			startY += (trueSize.height - labelH) / 2;

		disp.setFont(font);

		// display prefix lines if needed:

		for (i = prefN - prefQuant; i < prefN; i++) {

			prefW = startX;

			String line2 = (String) this.shownPrefix.elementAt(i);

			if (this.lineAlign == 1)
				prefW += labelW - regFM.stringWidth(line2);
			else if (this.lineAlign == 2)
				prefW += (labelW - regFM.stringWidth(line2)) / 2;

			disp.drawString(line2, prefW, startY);
			startY += lineH;

		}

		if (prefQuant > 0) {

			// two horizontal bars between the prefix and the text

			startY = startY - lineH + (boldFM.getDescent() + this.ascentPad);
			disp.setColor(this.shadowColor);

			for (i = 0; i < this.borderPad; i++)
				disp.drawLine(startX, startY + i, startX + labelW, startY + i);

			startY += this.borderPad + this.borderPad;

			for (i = 0; i < this.borderPad; i++)
				disp.drawLine(startX, startY + i, startX + labelW, startY + i);

			// Skips the second bar and the text pad, then adds leading and ascent to reach the
			// first text baseline.
			startY += this.borderPad + this.textPad + boldFM.getLeading() + boldFM.getAscent();
			disp.setColor(this.getForeground());

		}

		// display regular lines:

		for (i = lineN - lineQuant; i < lineN - 1; i++) {

			prefW = startX;

			String line2 = (String) this.shownLines.elementAt(i);

			if (this.lineAlign == 1)
				prefW += labelW - regFM.stringWidth(line2);
			else if (this.lineAlign == 2)
				prefW += (labelW - regFM.stringWidth(line2)) / 2;

			disp.drawString(line2, prefW, startY);
			startY += lineH;

		}

		// display last, possibly highlighted line if needed:

		if (lineQuant > 0) {

			if (this.highlightLast) {
				disp.setFont(boldFont);
				disp.setColor(this.accentColor);
			}

			prefW = startX;

			if (this.lineAlign == 1)
				prefW += labelW - lastLineW;
			else if (this.lineAlign == 2)
				prefW += (labelW - lastLineW) / 2;

			disp.drawString((String) this.shownLines.elementAt(lineN - 1), prefW, startY);

		}

	}

	public void setHighlightLast(boolean flag) {
		this.highlightLast = flag;
	}

	/**
	 * Replaces all content; null leaves the label empty. Splitting uses String.split, so the
	 * separator is read as a regular expression.
	 */
	public void setText(String text) {

		this.prefixLines.clear();
		this.textLines.clear();

		if (text == null)
			return;

		// looking for prefix symbol:

		boolean hasPrefix = text.indexOf(strings[0]) >= 0;

		if (hasPrefix) {

			// yes, this line is a prefix-type, cutting off prefix part and displaying rest (postfix) as a regular string

			String[] prefixes = (text.substring(0, text.indexOf(strings[0]))).split(this.separator);

			for (String str : prefixes) {
				this.prefixLines.add(str);
			}

			// The skip of 2 assumes the marker is two characters long.
			text = text.substring(text.indexOf(strings[0]) + 2); // to skip the prefix marker

		}

		for (String str : text.split(this.separator))
			this.appendText(str);

	}

	public void appendText(String str) {

		this.addLine(str, false);

	}

	/**
	 * highlightLast ends up describing only the most recently added line: true if it was bracketed
	 * or highlight was passed, false otherwise.
	 */
	public void addLine(String str, boolean highlight) {

		if (str == null)
			return;

		String trimmed = str.trim();

		// a line in square brackets is shown highlighted, without the brackets:

		if (trimmed.length() > 1 && trimmed.charAt(0) == '[') {

			int pos = trimmed.lastIndexOf(']');
			// For example, "[Gold] x" becomes "Gold x", and "[abc" without a closing bracket
			// becomes "abc".
			str = (pos < 0) ? trimmed.substring(1) : trimmed.substring(1,pos) + trimmed.substring(pos+1);

			this.setHighlightLast(true);

		} else if (!highlight)
			this.setHighlightLast(false);

		if (!this.wrapping && str.endsWith(""))
			str = str.substring(0, str.length() - 1);
		this.textLines.add(str);

		if (highlight)
			this.setHighlightLast(true);

	}

	public void setWrapping(boolean b) {
		this.wrapping = b;
	}

	/**
	 * Center (2) is only accepted when wrapping is already off; any other value gives left.
	 */
	public void setHorizontalAlign(int i) {
		if (i == 1)
			this.horizontalAlign = 1;
		else if (i == 2 && !this.wrapping)
			this.horizontalAlign = 2;
		else
			this.horizontalAlign = 0;
	}

	/**
	 * Right alignment is the default; center needs wrapping off, like the other alignment setters.
	 */
	public void setLineAlign(int i) {
		if (i == 0)
			this.lineAlign = 0;
		else if (i == 2 && !this.wrapping)
			this.lineAlign = 2;
		else
			this.lineAlign = 1;
	}

	public void setVerticalAlign(int i) {
		if (i == 1)
			this.verticalAlign = 1;
		else if (i == 2 && !this.wrapping)
			this.verticalAlign = 2;
		else
			this.verticalAlign = 0;
	}

	/**
	 * Clamped to 0..1; 0 turns the height limit off in paintComponent.
	 */
	public void setMaxHeightRatio(float f) {
		if (f < 0)
			this.maxHeightRatio = 0;
		else if (f > 1)
			this.maxHeightRatio = 1;
		else
			this.maxHeightRatio = f;
	}

	public void setMaxWidthRatio(float f) {
		if (f < 0)
			this.maxWidthRatio = 0;
		else if (f > 1)
			this.maxWidthRatio = 1;
		else
			this.maxWidthRatio = f;
	}

	/**
	 * Sizes below 4 are raised to 4, the same floor recycle restores.
	 */
	public void setMinFontSize(float f) {
		if (f < 4)
			this.minFontSize = 4;
		else
			this.minFontSize = f;
	}

	public void setAccentColor(Color c) {
		this.accentColor = c;
	}

	@Override
	public Dimension getPreferredSize() {
		return emptySize;
	}

	@Override
	public boolean isFocusable() {
		return false;
	}

	public boolean isActive() {
		return true;
	}

	public boolean isVisible2() {
		return false;
	}

	/**
	 * The host given to obtain, or null after recycle.
	 */
	public TipSource getTarget() {
		return this.host;
	}

	public void nodeChanged() {
	}

	// encoded string constants, decoded once when the class is loaded:

	private static final String[] strings = { decode(""), decode(""), decode(""), decode("") };

	/**
	 * Each character is XORed with one of five fixed keys chosen by its index modulo 5, and the
	 * result is interned; applying the method twice gives the input back.
	 */
	private static String decode(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 6;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 50;
					break;
				default:
					key = 101;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	
}
