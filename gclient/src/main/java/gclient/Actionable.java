package gclient;

/** An element that is told when a button of one of its children has been used. */
interface Actionable {
	void onAction();
}
