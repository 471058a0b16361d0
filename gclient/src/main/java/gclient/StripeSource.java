package gclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The panel that holds a ResultTable over a ResultTableModel over a
 * RecordStore. Its name is the context the table's commands run in; it
 * gives the table its cursors, the cell menu that all tables share, the
 * colour of marked rows and the lines under the rows that end a group.
 * Cells of IconLabelSpec values show their icon beside their text.
 */
class StripeSource extends JPanel {
	private static final JPopupMenu cellMenu = new JPopupMenu();
	static {
		cellMenu.setBorder(new PopupLabelBorder());
	}

	/** Whether the panel has not yet been laid out with the table's columns. */
	boolean empty = true;
	final ResultTable table;
	final ResultTableModel model;

	StripeSource(String context, RecordStore store) {
		super(new BorderLayout());
		setName(context);
		table = new ResultTable(this, this);
		model = new ResultTableModel(store, table.getTableHeader());
		table.setModel(model);
		table.setDefaultRenderer(IconLabelSpec.class, new DefaultTableCellRenderer() {
			protected void setValue(Object value) {
				super.setValue(value);
				setIcon(value == null ? null : ((IconLabelSpec) value).getIcon());
				if (value != null)
					setHorizontalTextPosition(((IconLabelSpec) value).getAlignment());
			}
		});
		TableMouseHandler mouse = new TableMouseHandler();
		table.addMouseListener(mouse);
		table.addMouseMotionListener(mouse);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** @return the component whose name is the table's command context */
	Component getContext() {
		return this;
	}
	Color getAccentColor() {
		return ResultTableModel.getAccentColor(model);
	}
	/** @return whether a line goes under the row: the group key changes after it */
	boolean endsGroup(int row) {
		return model.endsGroup(row);
	}

	static void forceRefresh(StripeSource panel) {
		panel.empty = false;
		panel.revalidate();
		panel.repaint();
	}
	/** @return the background of marked rows */
	static Color getSecondaryColor(StripeSource panel) {
		return ResultTableModel.getHighlightColor(panel.model);
	}
	static JPopupMenu getCellMenu() {
		return cellMenu;
	}
	static Cursor getArrowCursor() {
		return Cursor.getDefaultCursor();
	}
	static Cursor getResizeCursor() {
		return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	}
	static Cursor getBusyCursor() {
		return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	}
	static Cursor getHandCursor() {
		return AppContext.handCursor;
	}
}
