package gclient;

/** How the element tree shows its cells: dimmed cells are shown outside edit mode when set. */
class DisplaySettings {
	static boolean showDimmed;

	static boolean showDimmed() {
		return showDimmed;
	}
}
