/*
 * Builds a small Swing row with a label, an editable path field, a play button and a browse
 * button, and plays the chosen audio file through Java Sound. Edits to the field go to a
 * DocumentChangeNotifier. The play and browse buttons go through PlayAction and BrowseAction,
 * which reach back into the panel through the static accessors below. All UI text comes from a
 * static string table decoded once at class load, and the icon, border, line listener and file
 * chooser are single static objects shared by every panel.
 */
package gclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

public class AudioFilePanel extends JPanel
{
	/**
	 * Instance initializers may read the static tables because the static blocks at the bottom
	 * finish before any instance is built.
	 */
	private JLabel label = new JLabel(strings[6]);

	private JTextField pathField = new ShortcutTextField(this);

	private JButton playButton = new JButton(strings[1]);

	private JButton browseButton = new JButton(icon);

	/**
	 * Holds one listener, replaced rather than added to by setChangeListener, and read by other
	 * classes through getChangeListener.
	 */
	private ChangeListener changeListener;

	/**
	 * One event object, with this panel as source, reused for every notification.
	 */
	private final ChangeEvent changeEvent = new ChangeEvent(this);

	/**
	 * Shared by all panels and attached to each clip before it starts.
	 */
	private static final LineListener lineListener;

	private String currentPath = null;

	private Clip clip = null;

	private static final JFileChooser fileChooser;

	private static final FileFilter audioFilter;

	/**
	 * When true at construction time, each new panel increments Settings.counter by one.
	 */
	public static boolean trackingEnabled;

	/**
	 * Package-level accessors let the helper listener classes reach this panel's private state and
	 * methods.
	 */
	static ChangeListener getChangeListener(AudioFilePanel obj)
	{
		return obj.changeListener;
	}

	static ChangeEvent getChangeEvent(AudioFilePanel obj)
	{
		return obj.changeEvent;
	}

	static void chooseFileOf(AudioFilePanel obj)
	{
		obj.chooseFile();
	}

	static void playAudioOf(AudioFilePanel obj)
	{
		obj.playAudio();
	}

	static ImageIcon getIcon()
	{
		return icon;
	}



	public AudioFilePanel()
	{
		super();
		boolean tracking = trackingEnabled;
		pathField.setBorder(border);
		playButton.setBorder(border);
		browseButton.setBorder(border);
		playButton.setToolTipText(strings[3]);
		browseButton.setToolTipText(strings[0]);
		JPanel infoPanel = new JPanel(new BorderLayout(5, 3));
		infoPanel.setBorder(BorderFactory.createEmptyBorder());
		// BorderLayout positions come from the string table; the same constraints place the info
		// panel inside the outer panel.
		infoPanel.add(pathField, strings[2]);
		infoPanel.add(playButton, strings[5]);
		setBorder(BorderFactory.createEmptyBorder());
		setLayout(new BorderLayout(5, 5));
		add(label, strings[4]);
		add(browseButton, strings[5]);
		add(infoPanel, strings[2]);
		// Document events also fire for setPath, so programmatic changes reach the notifier too.
		pathField.getDocument().addDocumentListener(new DocumentChangeNotifier(this));
		playButton.addActionListener(new PlayAction(this));
		browseButton.addActionListener(new BrowseAction(this));
		if(tracking)
		{
			int i = Settings.counter;
			i++;
			Settings.counter = i;
		}
	}

	public void setPath(String s)
	{
		pathField.setText(s);
	}

	public void setChangeListener(ChangeListener changelistener)
	{
		changeListener = changelistener;
	}

	/**
	 * Trimmed so surrounding spaces neither break the file lookup nor defeat the empty check in
	 * playAudio.
	 */
	public String getPath()
	{
		return pathField.getText().trim();
	}

	/**
	 * Only the four children are toggled; super.setEnabled is not called, so the panel's own
	 * enabled flag keeps its value.
	 */
	@Override
	public void setEnabled(boolean flag)
	{
		label.setEnabled(flag);
		pathField.setEnabled(flag);
		playButton.setEnabled(flag);
		browseButton.setEnabled(flag);
	}

	/**
	 * Each failure shows an error dialog titled strings[9], with a message chosen by failure kind,
	 * and returns before clip is replaced. The previous clip is therefore kept when a new one
	 * cannot be opened.
	 */
	private void playAudio()
	{
		String path = getPath();
		// An empty field does nothing and shows no dialog.
		if(path.equals(""))
			return;
		File file = new File(path);
		if(!file.exists())
		{
			JOptionPane.showMessageDialog(this, strings[10], strings[9], JOptionPane.ERROR_MESSAGE);
			return;
		}
		AudioInputStream stream = null;
		try
		{
			// UnsupportedAudioFileException is caught ahead of Exception so it gets its own
			// message, and I/O errors fall through to the general one.
			stream = AudioSystem.getAudioInputStream(file);
		}
		catch(UnsupportedAudioFileException unsupportedaudiofileexception)
		{
			JOptionPane.showMessageDialog(this, strings[7], strings[9], JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch(Exception exception1)
		{
			JOptionPane.showMessageDialog(this, strings[12], strings[9], JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(stream == null)
		{
			JOptionPane.showMessageDialog(this, strings[12], strings[9], JOptionPane.ERROR_MESSAGE);
			return;
		}
		Clip newClip = null;
		AudioFormat format = stream.getFormat();
		// Requests a Clip line able to play this exact stream format.
		DataLine.Info info = new DataLine.Info(javax.sound.sampled.Clip.class, format);
		try
		{
			newClip = (Clip)AudioSystem.getLine(info);
			newClip.open(stream);
		}
		catch(LineUnavailableException lineunavailableexception)
		{
			JOptionPane.showMessageDialog(this, strings[8], strings[9], JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch(IllegalArgumentException illegalargumentexception)
		{
			JOptionPane.showMessageDialog(this, strings[11], strings[9], JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch(Exception exception)
		{
			JOptionPane.showMessageDialog(this, strings[12], strings[9], JOptionPane.ERROR_MESSAGE);
			return;
		}
		currentPath = path;
		clip = newClip;
		if(clip == null)
			return;
		if(clip.isActive())
			return;
		clip.addLineListener(lineListener);
		// loop(0) plays once from frame 0 with no repeats.
		clip.setFramePosition(0);
		clip.loop(0);
	}

	/**
	 * Preselects the current field path in the dialog. Only an approved choice writes back the
	 * absolute path, which then raises document events through setPath.
	 */
	private void chooseFile()
	{
		fileChooser.setSelectedFile(new File(getPath()));
		if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		setPath(fileChooser.getSelectedFile().getAbsolutePath());
	}

	// Strings of fewer than two characters get an extra mask before decoding
	private static char[] xorChars(String s)
	{
		// toCharArray gives a fresh array, so decodeChars can change it in place; an empty array
		// comes back untouched.
		char ac[] = s.toCharArray();
		int length;
		do
		{
			length = ac.length;
			if(length >= 2 || length == 0)
				return ac;
		}
		while(length == 0);
		ac[0] ^= '7';
		return ac;
	}

	// Reverses the per-character XOR masking of the string table
	private static String decodeChars(char ac[])
	{
		int i = 0;
		while(i < ac.length)
		{
			char mask;
			// The mask cycles with period five: index 7 gives 7 % 5 = 2, so it uses 'Y', the same
			// as index 2.
			switch(i % 5)
			{
			case 0: // '\0'
				mask = 'J';
				break;

			case 1: // '\001'
				mask = 'v';
				break;

			case 2: // '\002'
				mask = 'Y';
				break;

			case 3: // '\003'
				mask = 'p';
				break;

			default:
				mask = '7';
				break;
			}
			ac[i] = (char)(ac[i] ^ mask);
			i++;
		}

		// Interned, so equal decoded strings share one instance.
		return new String(ac).intern();
	}

	private static final ImageIcon icon;

	private static final Border border;

	private static final String strings[];

	/**
	 * Static blocks run in text order, so strings exists before the icon is loaded from the
	 * resource named by strings[13].
	 */
	static 
	{
		strings = (new String[] {
			decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), 
			decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars(""))
		});
		icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(AppContext.getResourceUrl(strings[13])));
		border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(122, 138, 153)), BorderFactory.createEmptyBorder(2, 4, 2, 4));
		lineListener = new ClipLineListener();
	}

	/**
	 * A single chooser serves every panel, so the last directory visited carries over between
	 * panels; it allows only one plain file and applies the audio filter and file view.
	 */
	static
	{
		fileChooser = new JFileChooser();
		audioFilter = new AudioFileFilter();
		fileChooser.setDialogTitle(decodeChars(xorChars("")));
		fileChooser.setApproveButtonText(decodeChars(xorChars("")));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileFilter(audioFilter);
		fileChooser.setFileView(new AudioFileView());
	}
}
