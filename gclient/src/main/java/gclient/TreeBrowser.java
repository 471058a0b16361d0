package gclient;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;

/**
 * The options dialog: the tree of the settings in SettingsRegistry, the picked
 * page's description above its editor, and a button that applies the changed
 * values (enabled once a page reports a change).
 */
class TreeBrowser extends JDialog implements DragHandler {
	private static TreeBrowser instance;
	private final DefaultTreeModel model = new DefaultTreeModel(SettingsRegistry.getGroupNodes()[0]);
	final JTree tree = new JTree(model);
	private final JTextArea descriptionField = new JTextArea(3, 30);
	private final JPanel detailPanel = new JPanel(new BorderLayout());
	final JButton applyButton = new JButton(UIManager.getString("OptionPane.okButtonText"));

	private TreeBrowser() {
		super(AppContext.getMainFrame());
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.addTreeSelectionListener(new TreeSelectionHandler(this));
		descriptionField.setEditable(false);
		descriptionField.setLineWrap(true);
		descriptionField.setWrapStyleWord(true);
		descriptionField.setOpaque(false);
		JPanel page = new JPanel(new BorderLayout(5, 5));
		page.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		page.add(descriptionField, BorderLayout.NORTH);
		page.add(detailPanel, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(applyButton);
		applyButton.addActionListener(new ActionForwarder(this));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), page);
		split.setDividerLocation(180);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setSize(600, 400);
		setLocationRelativeTo(getOwner());
	}

	static synchronized TreeBrowser getInstance() {
		if (instance == null)
			instance = new TreeBrowser();
		return instance;
	}
	static JTextArea getDescriptionField(TreeBrowser browser) {
		return browser.descriptionField;
	}
	static void setDetailComponent(TreeBrowser browser, JComponent component) {
		browser.detailPanel.removeAll();
		if (component != null)
			browser.detailPanel.add(component, BorderLayout.NORTH);
		browser.detailPanel.revalidate();
		browser.detailPanel.repaint();
	}
	/** Show the tree as the settings hold it, all groups open, nothing changed yet. */
	void refresh() {
		model.reload();
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		applyButton.setEnabled(false);
	}
	/** A page's value changed. */
	void markChanged(SettingNode changed) {
		applyButton.setEnabled(true);
	}
	public void handle(CheckBoxOption option) {
		markChanged(option);
	}
	/** Apply: each setting stores its value if it changed. */
	public void actionPerformed(ActionEvent e) {
		for (Object setting : SettingsRegistry.getAllSettings())
			((SettingNode) setting).onHide();
		applyButton.setEnabled(false);
	}
}
