package gclient;

import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

/**
 * JTable whose body cells are drawn by a shared renderer belonging to the
 * owning <code>StripeSource</code> instance.
 */
class ResultTable extends JTable {

	/**
	 * Renderer for all body cells in this table.
	 */
	private TableCellRenderer cellRenderer;
	private Vector columnAlignments;
	private StripeSource owner;
	final StripeSource panel;

	/**
	 * Creates the table, its shared renderer and its UI delegate.
	 */
	ResultTable(StripeSource panel, StripeSource owner) {
		super();
		this.panel = panel;
		this.cellRenderer = new StyledCellRenderer(panel, this);
		columnAlignments = null;
		this.owner = owner;
		setUI(GridTableUI.createUI(this));
	}
	/**
	 * @return The owning <code>StripeSource</code>.
	 */
	public StripeSource getOwner() {
		return owner;
	}
	/**
	 * Get the renderer JTable itself would use, bypassing the shared one.
	 * @param row The cell row
	 * @param col The cell column
	 * @return The default renderer for the cell
	 */
	public TableCellRenderer getDefaultCellRenderer(
			int row,
			int col) {
		return super.getCellRenderer(row, col);
	}
	/**
	 * Use the shared renderer for every cell with a non-negative row.
	 */
	public TableCellRenderer getCellRenderer(int row, int col) {
		if (row < 0)
			return super.getCellRenderer(row, col);
		else
			return cellRenderer;
	}
	/**
	 * Refresh the owning <code>StripeSource</code> when needed and
	 * re-layout it after the model changed.
	 */
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		if (panel == null) // JTable's constructor calls this before the panel is set
			return;
		if (panel.empty && getColumnCount() > 1)
			StripeSource.forceRefresh(panel);
		panel.invalidate();
		if (panel.getParent() != null)
			panel.getParent().validate();
	}
	/**
	 * Set the horizontal alignment of each column.
	 * @param newValue The alignments, by view column
	 */
	public void setColumnAlignments(Vector newValue) {
		columnAlignments = newValue;
	}
	/**
	 * Paint the component, ignoring any exception thrown while painting.
	 */
	public void paintComponent(Graphics g) {
		try {
			super.paintComponent(g);
		}
		catch (Exception ex) {}
	}
	/**
	 * Paint the table, ignoring any exception thrown while painting.
	 */
	public void paint(Graphics g) {
		try {
			super.paint(g);
		}
		catch (Exception ex) {}
	}
	/**
	 * @return The horizontal alignment of each column, or null.
	 */
	static Vector getColumnAlignments(ResultTable target) {
		return target.columnAlignments;
	}
}
