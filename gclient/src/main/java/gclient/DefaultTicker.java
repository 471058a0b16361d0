package gclient;

/** The timer of a CountdownLabel: each tick shows the label's time again. */
class DefaultTicker extends DelayTimer {
	private final CountdownLabel label;

	DefaultTicker(CountdownLabel label) {
		this.label = label;
	}
	public void run() {
		CountdownLabel.refreshText(label);
	}
}
