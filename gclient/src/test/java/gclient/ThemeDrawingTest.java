package gclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

/** The theme table, the log writers, the image filters and the drawing helpers. */
public class ThemeDrawingTest {
	static BufferedImage pixels(ImageIcon icon) {
		BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.drawImage(icon.getImage(), 0, 0, null);
		g.dispose();
		return img;
	}

	/** The table loads (its hidden texts are ""), and its texts, bounds and fonts are read. */
	@Test
	public void themeTableLoadsAndIsRead() {
		assertEquals("", UiTheme.getString(UiTheme.text01));
		assertEquals(new Rectangle(0, 20, 440, 232), UiTheme.getBounds(UiTheme.bounds02));
		assertEquals(12, UiTheme.getFont(UiTheme.font03).getSize());
		assertTrue(UiTheme.getFont(UiTheme.font03).isBold());
	}

	/** TextPrinter writes each line to the log when its switch is on; switch and file name share the hidden key "". */
	@Test
	public void textGoesToTheLogWhenItsSettingAllows() throws Exception {
		System.setProperty(AppContext.SETTINGS_PROPERTY, File.createTempFile("gclient", ".properties").getPath());
		File log = new File("true");
		log.delete();
		new TextPrinter("one\ntwo").run();
		assertTrue("switch off: no log", !log.exists());
		AppContext.setConfigValue("", "true");
		try {
			new TextPrinter("one\ntwo").run();
			assertEquals(java.util.Arrays.asList("one", "two"), Files.readAllLines(log.toPath()));
		} finally {
			log.delete();
			AppContext.setConfigValue("", null);
		}
	}

	/** Shadow icons, gradients and alpha filters change the pixels as they should. */
	@Test
	public void shadowGradientAndAlphaDraw() {
		BufferedImage src = new BufferedImage(4, 11, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 11; y++)
			for (int x = 0; x < 4; x++)
				src.setRGB(x, y, x == 0 ? 0 : 0xff0000ff);
		ImageIcon icon = new ImageIcon(src);
		BufferedImage shadow = pixels(ImageUtils.createShadowIcon(icon, Color.white));
		assertEquals(127, shadow.getRGB(2, 5) >>> 24);
		assertEquals(Color.white.darker().getRed(), (shadow.getRGB(2, 5) >> 16) & 0xff, 1);
		assertEquals(0, shadow.getRGB(0, 5) >>> 24);
		BufferedImage gradient = pixels(ImageUtils.adjustRgb(icon, 255, 0, 0));
		assertEquals(0xffff0000, gradient.getRGB(2, 0));
		assertEquals(0xff0000ff, gradient.getRGB(2, 10));
		assertEquals(0xff7f007f, gradient.getRGB(2, 5));
		BufferedImage alpha = pixels(ImageUtils.adjustAlpha(icon, 0.5f));
		assertEquals(0x800000ff, alpha.getRGB(2, 5));
	}

	static BufferedImage paint(javax.swing.JComponent c, int w, int h) {
		c.setSize(w, h);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	/** Ovals in pixels or in percent of the panel, a negative x counting from the right edge. */
	@Test
	public void ovalsInPixelsOrPercentDraw() {
		ShapePanel panel = new ShapePanel();
		panel.setForeground(Color.red);
		panel.addShape(new PercentOvalPainter(panel, "a", "50%, 50%, 20, 50%"));
		panel.addShape(new PercentOvalPainter(panel, "b", "-10,10,-9,9"));
		BufferedImage img = paint(panel, 100, 60);
		assertTrue(drawnNear(img, 40, 30) && drawnNear(img, 50, 15) && !drawnNear(img, 50, 30));
		assertTrue(drawnNear(img, 86, 10) && drawnNear(img, 90, 6) && !drawnNear(img, 90, 10));
	}
	static boolean drawnNear(BufferedImage img, int x, int y) {
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (img.getRGB(x + dx, y + dy) == Color.red.getRGB())
					return true;
		return false;
	}

	/** The scroll bar's arrow buttons draw a box in the (hidden-keyed) colours and an arrow in the control colour. */
	@Test
	public void scrollBarArrowButtonsDraw() throws Exception {
		UIManager.put("", Color.white);
		JScrollBar bar = new JScrollBar(JScrollBar.VERTICAL);
		bar.setUI(new CustomScrollBarUI());
		JButton up = (JButton) bar.getComponent(1);
		assertTrue(up instanceof ArrowButton);
		BufferedImage img = paint(up, 16, 16);
		assertEquals(Color.white.getRGB(), img.getRGB(0, 0));
		int arrow = MetalLookAndFeel.getControlInfo().getRGB();
		assertEquals(arrow, img.getRGB(8, 6));
		assertEquals(arrow, img.getRGB(6, 8));
		assertNotEquals(arrow, img.getRGB(3, 6));
	}
}
