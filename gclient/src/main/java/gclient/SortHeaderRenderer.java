/*
 * A header renderer that lets the wrapped renderer build each header cell, then adds the model's
 * sort mark for that column. The label's font size sets the mark's size. getDelegate gives back
 * the wrapped renderer.
 */
package gclient;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A ResultTableModel's header renderer: the header's own renderer with each
 * sorted column's mark after its label.
 */
class SortHeaderRenderer implements TableCellRenderer {
	private final ResultTableModel model;
	private final TableCellRenderer delegate;

	SortHeaderRenderer(ResultTableModel model, TableCellRenderer delegate) {
		this.model = model;
		this.delegate = delegate;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Only a JLabel can carry an icon, so any other component is returned as the wrapped
		// renderer built it.
		if (c instanceof JLabel) {
			JLabel label = (JLabel) c;
			// The view column is converted to a model index because the user can reorder columns;
			// with no table, the column is taken as a model index already.
			label.setIcon(model.getSortIcon(table == null ? column : table.convertColumnIndexToModel(column), label.getFont().getSize()));
			// LEADING puts the text before the icon, so the mark follows the label.
			label.setHorizontalTextPosition(SwingConstants.LEADING);
		}
		return c;
	}

	static TableCellRenderer getDelegate(SortHeaderRenderer renderer) {
		return renderer.delegate;
	}
}
