package gclient;

/**
 * TEMPORARY stand-in so AppContext compiles; the real Dialogs comes with issue 4.
 */
class Dialogs {
	Dialogs() {
	}
	void setText(String text) {
	}
	void showWindow() {
	}
}
