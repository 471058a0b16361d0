/*
 * Table cell renderer that takes the result table's default renderer for each cell and restyles
 * the result when it is a JLabel. It adds padding, uses the table's font and colors, and applies
 * column alignment. With a ResultTableModel it also applies per-cell colors and tool tips, the
 * marked-row highlight and color tags found in the text. All of this runs inside the owner's text
 * context, which is switched in first and restored before returning. Later steps override earlier
 * ones, so the marked-row background beats the cell background and a tag color beats the cell
 * foreground.
 */
package gclient;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class StyledCellRenderer implements TableCellRenderer {
    private ResultTable resultTable = null;
    final StripeSource owner;

    public StyledCellRenderer(StripeSource owner, ResultTable resultTable) {
        this.owner = owner;
        this.resultTable = resultTable;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
        // Keeps the previous context so it can be restored just before returning.
        String previousContext = TextUtil.switchContext(this.owner.getContext().getName());
        Component rendererComponent = this.resultTable.getDefaultCellRenderer(rowIndex, vColIndex).getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
        if (rendererComponent instanceof JLabel) {
            JLabel label = (JLabel) rendererComponent;
            label.setOpaque(true);
            // Adds 3 pixels of padding on the left and right inside whatever border the default
            // renderer set.
            label.setBorder(BorderFactory.createCompoundBorder(label.getBorder(), BorderFactory.createEmptyBorder(0, 3, 0, 3)));
            label.setFont(this.resultTable.getFont());
            // Colors are reset for every cell because the default renderer reuses its component,
            // so colors from the previous cell would otherwise carry over.
            label.setForeground(table.getForeground());
            label.setBackground(table.getBackground());
            // Alignments are looked up by view column index. With no alignment list, or a column
            // beyond its end, the cell is left-aligned. TipSource.leftAlignAll forces left
            // alignment even when an entry exists.
            if (ResultTable.getColumnAlignments(this.resultTable) == null || vColIndex >= ResultTable.getColumnAlignments(this.resultTable).size()) {
                label.setHorizontalAlignment(SwingConstants.LEFT);
            } else {
                label.setHorizontalAlignment(((Integer) ResultTable.getColumnAlignments(this.resultTable).elementAt(vColIndex)).intValue());
                if (TipSource.leftAlignAll) {
                    label.setHorizontalAlignment(SwingConstants.LEFT);
                }
            }

            TableModel model = table.getModel();
            if (model != null && model instanceof ResultTableModel) {
                ResultTableModel tableModel = (ResultTableModel) model;
                // Model data is read by model column index, converted here from the view index.
                int column = table.convertColumnIndexToModel(vColIndex);
                if (tableModel.hasColumnForeground(column)) {
                    Color foreground = tableModel.getCellForeground(rowIndex, column);
                    if (foreground != null) {
                        label.setForeground(foreground);
                    }
                }

                if (tableModel.hasColumnBackground(column)) {
                    Color background = tableModel.getCellBackground(rowIndex, column);
                    if (background != null) {
                        label.setBackground(background);
                    }
                }

                if (tableModel.hasColumnToolTip(column)) {
                    label.setToolTipText(tableModel.getCellToolTip(rowIndex, column));
                }

                // A marked row takes the owner's secondary color and overrides any per-cell
                // background set above.
                if (tableModel.isRowMarked(rowIndex)) {
                    label.setBackground(StripeSource.getSecondaryColor(this.owner));
                }

                if (tableModel.getColumnType(column) == ColumnType.colorTextType) {
                    String cellText = (String) tableModel.getValueAt(rowIndex, column);
                    if (cellText != null) {
                        String tag = StringUtil.findTag(cellText);
                        // For a tag such as "red:Done", the color name is "red" and the tag in the
                        // text is replaced by "Done". Without a colon, the whole tag is the color
                        // name and the text is left as it is.
                        int colonIndex = tag.indexOf(':');
                        String colorName = tag;
                        String rest = "";
                        if (colonIndex >= 0) {
                            colorName = tag.substring(0, colonIndex);
                            rest = tag.substring(colonIndex + 1);
                            tag = StringUtil.replaceAll(cellText, tag, rest);
                            label.setText(tag);
                        }

                        // An unknown color name yields null, which keeps the earlier foreground.
                        Color tagColor = TagIndex.colorFor(colorName, null);
                        if (tagColor != null) {
                            label.setForeground(tagColor);
                        }
                    }
                }
            }
        }

        TextUtil.switchContext(previousContext);
        return rendererComponent;
    }
}
