/*
 * Text field with a bevelled border that reports user edits to its TipSource node and offers
 * shared copy, cut and paste popup items. Edits made through setText are suppressed by the
 * settingText flag. A user edit reaches notifyChange, and once it leaves text the flag stays set
 * until clearSettingText is called. The popup items are static and shared by all instances;
 * getMenuItems records the field that asked last, and getLastFocused returns it. Shift+Insert,
 * Ctrl+Insert and Shift+Delete map to paste, copy and cut.
 */
package gclient;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Custom JTextField subclass to provide some basic editing capabilities to
 * components that use it. Enables cut, paste and copy manipulations
 */
public class EditorTextField
extends JTextField
implements TipProvider, MenuSource
{

	private TipSource context;
	/**
	 * True while setText runs, and after a user edit that leaves text until clearSettingText
	 * resets it; while true, notifyChange does nothing.
	 */
	private volatile boolean settingText = false;

    /**
     * Menu labels built by xorFirst and then xorDecode; index 2 labels copy, 0 labels cut and 1
     * labels paste.
     */
    private static final String strings[] = 
    { 
        xorDecode(xorFirst("")),
        xorDecode(xorFirst("")),
        xorDecode(xorFirst(""))
	};

	/**
	 * Shared popup model in the order copy, cut, a null entry, paste.
	 */
	private static Vector	  popupItems = new Vector();
	private static JMenuItem  copyItem  = new JMenuItem(strings[2]);
	private static JMenuItem  cutItem   = new JMenuItem(strings[0]);
	private static JMenuItem  pasteItem 	 = new JMenuItem(strings[1]);
	private static volatile EditorTextField lastFocused = null;

	public EditorTextField(TipSource elem)
	{
		super();
		context = elem;

		setBorder(BorderFactory.createCompoundBorder(
 		new BevelFrameBorder(1),
 		BorderFactory.createEmptyBorder(1, 3, 1, 3)));

		// Focus, Enter-key action and document edit events are each handled by a listener that
		// holds this field.
		addFocusListener(new SelectAllOnFocus(this));

		addActionListener(new TextSubmitListener(this));

		getDocument().addUndoableEditListener(new TextEditListener(this));


	}
	
    private boolean isSettingText()
    {
    	return settingText;
    }

    private void markSettingText()
    {
    	settingText = true;
    }

    public void clearSettingText()
    {
    	settingText = false;
    }

	private void notifyChange()
	{
		// Returning early keeps programmatic setText calls, and repeat edits after a marked one,
		// from reaching onEdit.
		if (isSettingText())
			return;
        // Only non-empty text sets the flag, so edits that leave the field empty call onEdit every
        // time.
        if (super.getText().length() > 0)
        	markSettingText();
        // The cast requires the constructor's TipSource to be an EditableNode; any other type
        // throws ClassCastException here.
        EditableNode elem = (EditableNode) getTarget();
	    elem.onEdit();
	}

	public void paint(Graphics g)
	{
		// Exceptions thrown while painting are swallowed so they do not propagate to the caller.
		try {
			super.paint(g);
		}
		catch (Exception e) {  }
	}


	static {
		// Accelerator keystrokes come from strings built the same way as the labels.
		copyItem.setAccelerator(KeyStroke.getKeyStroke(xorDecode(xorFirst(""))));
		copyItem.addActionListener(new CopySelectionListener());

		cutItem.setAccelerator(KeyStroke.getKeyStroke(xorDecode(xorFirst(""))));
		cutItem.addActionListener(new CutSelectionListener());

		pasteItem.setAccelerator(KeyStroke.getKeyStroke(xorDecode(xorFirst(""))));
		pasteItem.addActionListener(new PasteActionListener());

		popupItems.add(copyItem);
		popupItems.add(cutItem);
		popupItems.add(null);
		popupItems.add(pasteItem);

		lastFocused = null;
	}


	public void setText(String text)
	{
		// Marking before super.setText keeps the document events it fires from counting as a user
		// edit; clearing afterward also drops any mark left by an earlier user edit.
		markSettingText();
		super.setText(text);
		clearSettingText();
	}

	protected void processKeyEvent(KeyEvent ev)
	{
		boolean flag = TipSource.branchFlag;
		if (ev.isConsumed())
			return;
		// Shift+Insert pastes; each shortcut acts only on KEY_PRESSED and consumes the event.
		if (ev.getKeyCode() == ev.VK_INSERT && ev.isShiftDown() && ev.getID() == ev.KEY_PRESSED)
		{
			paste();
			ev.consume();
			// With TipSource.branchFlag clear the method returns here; with it set, the later
			// checks and super.processKeyEvent still run on the consumed event.
			if (!flag)
				return;
		}
		if (ev.getKeyCode() == ev.VK_INSERT && ev.isControlDown() && ev.getID() == ev.KEY_PRESSED)
		{
			copy();
			ev.consume();
			if (!flag)
				return;
		}
		if (ev.getKeyCode() == ev.VK_DELETE && ev.isShiftDown() && ev.getID() == ev.KEY_PRESSED) {
			cut();
			ev.consume();
			if (!flag)
				return;
		}
		super.processKeyEvent(ev);
	}
 	/**
 	 * Keeps the caret the same color as the text.
 	 */
 	public void setForeground(Color c)
 	{
 		super.setForeground(c);
 		setCaretColor(c);
 	}

	public void nodeChanged() { }

	public TipSource getTarget() {
		return context;
	}

	/**
	 * Only toggles editability; the field itself stays enabled.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEditable(enabled);
	}

    public boolean isActive() { return true; }

    public boolean isVisible2() { return true; }

    /**
     * Returns the popup menu items, enabling the selection-dependent ones
     * only when this field has selected text.
     */
	public Vector getMenuItems()
	{
		// Records this field as the last to request the menu, then enables copy and cut only when
		// it has a selection; paste is left as it is.
		lastFocused = this;
		copyItem.setEnabled(lastFocused.getSelectedText() != null);
		cutItem.setEnabled(lastFocused.getSelectedText() != null);
		return  popupItems;
	}

	static void triggerChange(EditorTextField field) {
		field.notifyChange();
	}

	static EditorTextField getLastFocused() {
		return lastFocused;
	}

	/**
	 * Returns the characters unchanged unless there is exactly one, in which case that character
	 * is XORed with 0x47.
	 */
	private static char[] xorFirst(String xorr) {
		char keys[] = xorr.toCharArray();
		int length;
		do {
			length = keys.length;
			if (length >= 2 || length == 0)
				return keys;
		} while (length == 0);
		keys[0] ^= 0x47;
		return keys;
	}

	/**
	 * XORs each character with a key chosen by index modulo 5 from five fixed values and returns
	 * the interned string; lim alternates between the end check and a one-character step.
	 */
	private static String xorDecode(char[] chars) {
		int mode = 0;
		int idx, lim = (idx = chars.length) == 1 ? mode : 1;
		while (true) {
			if (lim == 0) {
				char[] tmp = chars;
				int keys = mode;
				for (;;) {
					tmp[keys] ^=
						(mode % 5 == 0 ? 'G' :
						((mode % 5 == 1 ? '\017' :
						((mode % 5 == 2 ? 'f' :
						((mode % 5 == 3 ? 'C' : 'G')))))));
					mode++;
					if (idx != 0)
						break;
					keys = idx;
					tmp = chars;
				}
				lim = 1;
				continue;
			}
			if (idx <= mode) // we're done processing so just return the new string
				return new String(chars).intern();
			lim = 0;
		}
	}
}
