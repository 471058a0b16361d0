package gclient;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Setting node for a colour, edited in the one shared ColorChooser: its
 * preview shows the stored colour, its reset button the default; Apply stores
 * the picked colour as #rrggbb.
 */
class ColorOwner extends SettingNode {
	private static ColorChooser chooser;
	private final String key;
	private final Color defaultColor;
	private Color savedColor, color;

	ColorOwner(int group, String key, String label, String description, Color defaultColor) {
		super(group, label, description);
		this.key = key;
		this.defaultColor = defaultColor;
		onShow();
	}
	static synchronized ColorChooser getChooser() {
		if (chooser == null)
			chooser = new ColorChooser();
		return chooser;
	}
	static void applyColor(ColorOwner owner, Color color) {
		owner.color = color;
	}
	public JComponent createView() {
		return getChooser();
	}
	public void update() {
		getChooser().setColors(defaultColor, savedColor, color, new PickedColorListener(this));
	}
	public boolean isActive() {
		return !color.equals(savedColor);
	}
	public void setActive(boolean active) {
		getChooser().setEnabled(active);
	}
	public void onShow() {
		savedColor = AppContext.getColorValue(key);
		if (savedColor == null)
			savedColor = defaultColor;
		color = savedColor;
	}
	public void onHide() {
		if (!isActive())
			return;
		AppContext.setConfigValue(key, String.format("#%06x", color.getRGB() & 0xffffff));
		savedColor = color;
	}
}
