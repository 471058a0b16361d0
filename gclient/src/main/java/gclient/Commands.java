package gclient;

/**
 * Runs command lines from the server as if they were typed.
 */
class Commands {
	/** Run each line of the text, in order. */
	static void execute(String text) {
		TextUtil.processText(text);
	}
	/** @return the context commands run in now */
	static Object getContext() {
		return TextUtil.getCurrent();
	}
}
