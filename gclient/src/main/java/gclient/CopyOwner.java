package gclient;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * The HTML viewer: a page (PageLoadTask) in an editor pane, with the viewer's
 * own style sheet, images shown by ImageView, links followed by
 * HyperlinkHandler and Ctrl+C copying the selection.
 */
class CopyOwner extends JPanel {
	private final JEditorPane editor = new JEditorPane();
	private final StyleSheet styleSheet = new StyleSheet();
	private final String key;
	private boolean loaded;

	/** @param key the context of the text that a followed link sends */
	CopyOwner(String key) {
		super(new BorderLayout());
		this.key = key;
		editor.setEditable(false);
		editor.setEditorKit(new HTMLEditorKit() {
			public ViewFactory getViewFactory() {
				return new HTMLFactory() {
					public View create(Element e) {
						if (e.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG)
							return new ImageView(e);
						return super.create(e);
					}
				};
			}
		});
		editor.addHyperlinkListener(new HyperlinkHandler(this));
		editor.registerKeyboardAction(new ViewerCopyListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		// a page is loaded in the background; once it is in, the viewer's style joins it
		editor.addPropertyChangeListener("page", e -> EventQueue.invokeLater(new RefreshRunner(this)));
		add(new JScrollPane(editor), BorderLayout.CENTER);
	}
	/** The page is in: it takes the viewer's style sheet and is shown again. */
	void refresh() {
		if (!loaded)
			return;
		((HTMLDocument) editor.getDocument()).getStyleSheet().addStyleSheet(styleSheet);
		editor.revalidate();
		editor.repaint();
	}
	CopyOwner getPanel() {
		return this;
	}
	String getKey() {
		return key;
	}
	static void setText(CopyOwner owner, String text) {
		owner.editor.setText(text);
	}
	static JEditorPane getEditor(CopyOwner owner) {
		return owner.editor;
	}
	static StyleSheet getStyleSheet(CopyOwner owner) {
		return owner.styleSheet;
	}
	static void setLoaded(CopyOwner owner, boolean loaded) {
		owner.loaded = loaded;
	}
}
