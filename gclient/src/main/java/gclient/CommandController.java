package gclient;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Sends the commands of the command line and of the window's elements to the server.
 */
class CommandController {
	private boolean firstOption, secondOption;

	/** Send a command and keep it as the latest run (Ctrl+Enter on an empty line brings it back). */
	void runCommand(String command) {
		MainPanel frame = AppContext.getMainFrame();
		if (frame != null) {
			LinkedList recent = Config.recentCommands(frame.console);
			recent.addFirst(command);
			if (recent.size() > Config.historyLimit(frame.console))
				recent.removeLast();
		}
		sendCommand(command);
	}
	/** Send a command line to the server as it is. */
	void sendCommand(String command) {
		Session session = AppContext.getSession();
		if (session == null)
			return;
		try {
			session.send(command);
		} catch (IOException e) {
			AppContext.setStatusText(e.toString());
		}
	}
	/** Send a command after the ones already sent. */
	void appendCommand(String command) {
		sendCommand(command);
	}
	/** Run a command with the value of the field it was given for. */
	void handleCommand(String command, String field) {
		runCommand(command + " " + field);
	}
	void applyOptions(boolean first, boolean second) {
		firstOption = first;
		secondOption = second;
	}
}
