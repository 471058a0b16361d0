package gclient;

import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;

import javax.swing.table.JTableHeader;

/**
 * Pressing or releasing Shift changes what a header click will do: the
 * header's cursor is set again to show it.
 */
class HeaderKeyProcessor implements KeyEventPostProcessor {
	private final ColumnHeaderMouseHandler handler;

	HeaderKeyProcessor(ColumnHeaderMouseHandler handler) {
		this.handler = handler;
	}

	public boolean postProcessKeyEvent(KeyEvent e) {
		JTableHeader h = handler.header;
		if (e.getKeyCode() == KeyEvent.VK_SHIFT && h != null && h.isShowing()) {
			handler.cursor = ColumnHeaderMouseHandler.cursorAt(handler, h, handler.pressX, e.isShiftDown());
			h.setCursor(handler.cursor);
		}
		return false;
	}
}
