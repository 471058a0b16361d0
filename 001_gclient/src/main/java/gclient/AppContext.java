package gclient;

import java.util.TreeMap;

import javax.swing.JFrame;

/**
 * TEMPORARY: the signatures the handlers' worktree needs to compile.
 * The real AppContext belongs to another developer; this file is dropped at merge.
 */
class AppContext {
	static class UiHost {
		void applyAttributes(TreeMap attrs) {
		}
		void setClipboardText(String text) {
		}
	}
	static class Controller {
		void runCommand(String line) {
		}
		void sendCommand(String line) {
		}
		void appendCommand(String line) {
		}
	}
	static class MenuBuilder {
		void refresh() {
		}
	}
	static class PanelManager {
		void refreshPanels() {
		}
	}
	private static JFrame mainFrame;
	private static Dialogs dialogs;

	static void appendLine(String text) {
	}
	static String getTextLine(int index) {
		return null;
	}
	static StringBuilder getString(String name) {
		return null;
	}
	static UiHost getUiHost() {
		return new UiHost();
	}
	static Controller getController() {
		return new Controller();
	}
	static MenuBuilder getMenuBuilder() {
		return new MenuBuilder();
	}
	static PanelManager getPanelManager() {
		return new PanelManager();
	}
	static synchronized Dialogs getDialogs() {
		if (dialogs == null)
			dialogs = new Dialogs();
		return dialogs;
	}
	static synchronized JFrame getMainFrame() {
		if (mainFrame == null)
			mainFrame = new JFrame();
		return mainFrame;
	}
	static void applyAction(TreeMap attrs) {
	}
	static void submitTokens(String text) {
	}
	static void setSavedName(String name) {
	}
	static String getSavedName() {
		return null;
	}
	static void loadScriptFile(String name) {
	}
	static void updateServerClock(long serverTime) {
	}
	static void setClockOffset(long offset) {
	}
	static long getServerTime() {
		return 0;
	}
}
