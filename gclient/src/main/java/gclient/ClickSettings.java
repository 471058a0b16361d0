package gclient;

/** How the wiring panels answer the pointer. */
class ClickSettings {
	/** Hovering a cell marks its targets. */
	static boolean highlightEnabled = true;
	/** Hovering also marks the sources pointing at a cell; a right press drops all of a cell's links. */
	static boolean advancedMode;
	/** The clicks a press must count to act. */
	static int clickCount = 1;

	static boolean isHighlightEnabled() {
		return highlightEnabled;
	}
	static boolean isAdvancedMode() {
		return advancedMode;
	}
	static int getClickCount() {
		return clickCount;
	}
}
