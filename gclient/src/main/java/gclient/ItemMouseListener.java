package gclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** A click on an option item's view chooses the option: its command runs in the item's context. */
class ItemMouseListener extends MouseAdapter {
	private final OptionMenuItem item;

	ItemMouseListener(OptionMenuItem item) {
		this.item = item;
	}
	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e) || item.getCommand() == null)
			return;
		String previous = TextUtil.setCurrent(item.getPath());
		AppContext.executeCommand(item.getCommand());
		TextUtil.setCurrent(previous);
	}
}
