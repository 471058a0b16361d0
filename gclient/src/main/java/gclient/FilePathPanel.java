/*
 * A Swing panel for choosing a directory path, made of a label, an editable path field, a browse
 * button that opens a shared directory chooser and a clear button that restores a default path.
 * Text changes in the field go to a DocumentWatcher. The two buttons go to BrowseAction and
 * ClearAction, which call back into the panel through the static invokeBrowse and invokeReset
 * accessors. Callers read the result through getPath, which trims it.
 */
package gclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

public class FilePathPanel extends JPanel {
	/**
	 * Shared by the path field and both buttons: a one-pixel grey-blue line around padding of 2
	 * pixels top and bottom and 3 pixels left and right.
	 */
	private static final Border defaultBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(122, 138, 153)), BorderFactory.createEmptyBorder(2, 3, 2, 3));
	private JLabel label = new JLabel();
	private JTextField pathField = new PathField(this);
	private JButton browseButton = new JButton(strings[2]);
	private JButton clearButton = new JButton(strings[6]);
	private ChangeListener changeListener;
	/**
	 * A single final event with this panel as its source is reused rather than built per change;
	 * other classes get it through eventOf.
	 */
	private final ChangeEvent changeEvent = new ChangeEvent(this);
	/**
	 * Text that resetPath writes back into the field; it stays empty until setDefaultPath is
	 * called.
	 */
	private String defaultPath = "";
	/**
	 * A single static chooser, configured once in the static initializer, serves every instance of
	 * this panel.
	 */
	private static final JFileChooser chooser;
	private static final FileFilter fileFilter;
	/**
	 * Texts used by position: indices 0, 1 and 3 are BorderLayout constraints, 2 and 6 are button
	 * captions, 4 and 5 are tooltips; being static, the array is filled before any instance field
	 * reads it.
	 */
	private static final String[] strings = {decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};

	public FilePathPanel() {
		super();

		final boolean tracking = AudioFilePanel.trackingEnabled;
		this.pathField.setBorder(defaultBorder);
		this.browseButton.setBorder(defaultBorder);
		this.clearButton.setBorder(defaultBorder);
		this.browseButton.setToolTipText(strings[5]);
		this.clearButton.setToolTipText(strings[4]);

		final JPanel centerPanel = new JPanel(new BorderLayout(5, 3));
		centerPanel.setBorder(BorderFactory.createEmptyBorder());
		centerPanel.add(this.pathField, strings[1]);
		centerPanel.add(this.browseButton, strings[3]);

		this.setBorder(BorderFactory.createEmptyBorder());
		this.setLayout(new BorderLayout(5, 5));
		this.add(this.label, strings[0]);
		this.add(this.clearButton, strings[3]);
		this.add(centerPanel, strings[1]);
		// Every text change reaches DocumentWatcher, whether it is typed, set through setPathText
		// or made by browse and resetPath.
		this.pathField.getDocument().addDocumentListener(new DocumentWatcher(this));
		this.browseButton.addActionListener(new BrowseAction(this));
		this.clearButton.addActionListener(new ClearAction(this));

		if (Settings.controlFlag != 0) {
			AudioFilePanel.trackingEnabled = !tracking;
		}
	}

	public void setLabelText(final String string) {
		this.label.setText(string);
	}

	public void setPathText(final String string) {
		this.pathField.setText(string);
	}

	public void setChangeListener(final ChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setDefaultPath(final String defaultPath) {
		this.defaultPath = defaultPath;
	}

	/**
	 * Reached only through invokeReset; the new text passes through the document listener like any
	 * other edit.
	 */
	private void resetPath() {
		this.pathField.setText(this.defaultPath);
	}

	/**
	 * Surrounding whitespace is dropped, so a field holding only spaces yields an empty path.
	 */
	public String getPath() {
		return this.pathField.getText().trim();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		this.label.setEnabled(enabled);
		this.pathField.setEnabled(enabled);
		this.browseButton.setEnabled(enabled);
		this.clearButton.setEnabled(enabled);
	}

	private void browse() {
		// Preselects whatever the field currently holds, so the dialog opens at the path already
		// typed.
		FilePathPanel.chooser.setSelectedFile(new File(this.getPath()));
		// Cancelling or closing the dialog leaves the field unchanged.
		if (FilePathPanel.chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// The absolute form is stored, so a relative pick still yields a full path.
		this.setPathText(FilePathPanel.chooser.getSelectedFile().getAbsolutePath());
	}

	/**
	 * Package-level accessors let helper classes reach private state and actions; the listener
	 * returned here is null until setChangeListener is called.
	 */
	static ChangeListener listenerOf(final FilePathPanel filePathPanel) {
		return filePathPanel.changeListener;
	}

	static ChangeEvent eventOf(final FilePathPanel filePathPanel) {
		return filePathPanel.changeEvent;
	}

	static void invokeBrowse(final FilePathPanel filePathPanel) {
		filePathPanel.browse();
	}

	static void invokeReset(final FilePathPanel filePathPanel) {
		filePathPanel.resetPath();
	}

	// only a single-character string gets its character masked here
	private static char[] xorChars(final String string) {
		final char[] chars = string.toCharArray();

		if (chars.length == 1) {
			chars[0] ^= 40;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by its index modulo 5 (72, 2, 95, 68, 40), so
	 * index 7 uses 95 and index 10 uses 72 again; interning makes equal results share one String
	 * instance.
	 */
	private static String decodeString(final char[] chars) {
		for (int i = 0; i < chars.length; ++i) {
			switch (i % 5) {
			case 0: {
				chars[i] ^= 72;//H
				break;
			}
			case 1: {
				chars[i] ^= 2;
				break;
			}
			case 2: {
				chars[i] ^= 95;//_
				break;
			}
			case 3: {
				chars[i] ^= 68;//D
				break;
			}
			default:
				chars[i] ^= 40;//(
				break;
			}

		}
		return new String(chars).intern();
	}

	static {
		chooser = new JFileChooser();
		fileFilter = new FileFilterImpl();
		FilePathPanel.chooser.setDialogTitle(decodeString(xorChars("")));
		FilePathPanel.chooser.setApproveButtonText(decodeString(xorChars("")));
		// Only single directories can be picked, and the custom filter replaces the accept-all
		// filter.
		FilePathPanel.chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		FilePathPanel.chooser.setMultiSelectionEnabled(false);
		FilePathPanel.chooser.setFileFilter(FilePathPanel.fileFilter);
		FilePathPanel.chooser.setAcceptAllFileFilterUsed(false);
	}
}
