package gclient;

/** A link item that keeps a state of its own while its panel collects and resets it. */
interface CaptureView {
	void refresh();
	void dispose();
}
