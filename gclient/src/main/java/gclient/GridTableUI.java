/*
 * A table UI delegate that repaints only the rows and columns under the clip: grid lines first,
 * then group separator lines, then cell contents. The separators come from the nearest ancestor
 * that implements StripeSource, which supplies an accent colour and says which rows end a group.
 * Cell painting follows the table's component orientation. It skips any column being dragged in
 * the header and then paints that column on top, shifted by the drag distance. The cell being
 * edited is only positioned; other cells are stamped through the shared renderer pane.
 */
package gclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("all")
public class GridTableUI
        extends BasicTableUI
{
    /**
     * Factory called by the Swing look-and-feel machinery; each table gets its own instance.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new GridTableUI();
    }

    public void paint(Graphics g, JComponent c)
    {
            Rectangle clipBounds = g.getClipBounds();
            Rectangle bounds = table.getBounds();
            bounds.x = bounds.y = 0;
            // Nothing is painted for an empty table or when the clip misses the table; the bounds
            // are moved to the table's own origin so they can be compared with the clip.
            if(table.getRowCount() > 0 && table.getColumnCount() > 0 &&  bounds.intersects(clipBounds)) {
                Point upperLeft = clipBounds.getLocation();
                Point lowerRight = new Point(clipBounds.x + clipBounds.width - 1,
                    clipBounds.y + clipBounds.height - 1);
                // rowAtPoint gives -1 outside the rows, so a clip past the last row clamps rMax to
                // the last row and one above the first clamps rMin to 0. Example: 10 rows of 16 px
                // and a clip from y=100 to y=400 give rMin 6 and rMax 9.
                int rMin = table.rowAtPoint(upperLeft);
                int rMax = table.rowAtPoint(lowerRight);
                if (rMin == -1) {
                    rMin = 0;
                }
                if (rMax == -1) {
                    rMax = table.getRowCount()-1;
                }

                // In right-to-left layouts column 0 sits at the right, so the clip's right corner
                // gives the lowest column index.
                boolean ltr = table.getComponentOrientation().isLeftToRight();
                Point outLeft = ltr ? upperLeft: lowerRight;
                Point	outRight = ltr ? lowerRight: upperLeft;
                int colMin 	= table.columnAtPoint(outLeft);
                int colMax 	= table.columnAtPoint(outRight);
                if (colMin == -1) {
                    colMin = 0;
                }
                if (colMax == -1) {
                    colMax = table.getColumnCount()-1;
                }

                // Paint the grid.
                paintGridLines(g, rMin, rMax, colMin, colMax);
                // Stripes are drawn after the grid, so a separator covers the grid line under its
                // row.
                paintStripes(g, rMin, rMax, colMin, colMax);

                // Paint the cells.
                paintCells(g, rMin, rMax, colMin, colMax);
            }
        }

        /**
         * Horizontal lines go on the last pixel row of each row, accumulated from each row's own
         * height so that varying heights line up. Example: rows of 16 px starting at y=0 put lines
         * at y=15, 31 and 47.
         */
        private void paintGridLines(Graphics g, int rMin, int rMax, int cMin, int cMax) {
        Color gridColor = table.getGridColor();
        g.setColor(gridColor);

        Rectangle minCell = table.getCellRect(rMin, cMin, true);
        Rectangle maxCell = table.getCellRect(rMax, cMax, true);
        Rectangle damagedArea = minCell.union( maxCell );

        if(table.getShowHorizontalLines()) {
            int tableWidth = damagedArea.x + damagedArea.width;
            int y = damagedArea.y;
            for(int row = rMin; row <= rMax; row++) {
                y += table.getRowHeight(row);
                g.drawLine(damagedArea.x, y - 1, tableWidth - 1, y - 1);
            }
        }
        // Vertical lines run from y=0 to the bottom of the painted rows. Left to right, each line
        // sits on the last pixel column of its column, so widths 50 and 80 from x=0 put lines at
        // 49 and 129.
        if(table.getShowVerticalLines()) {
            TableColumnModel cm = table.getColumnModel();
            int tableHeight = damagedArea.y + damagedArea.height;
            int x;
            if(table.getComponentOrientation().isLeftToRight()) {
                x = damagedArea.x;
                for(int column = cMin; column <= cMax; column++) {
                    int w = cm.getColumn(column).getWidth();
                    x += w;
                    g.drawLine(x - 1, 0, x - 1, tableHeight - 1);
                }
            } else {
                // Right to left, the walk starts at the right edge and moves left. Lines between
                // columns use x-1, while the leftmost visible column (cMax) gets its line at its
                // own left edge.
                x = damagedArea.x + damagedArea.width;
                for(int column = cMin; column < cMax; column++) {
                    int w = cm.getColumn(column).getWidth();
                    x -= w;
                    g.drawLine(x - 1, 0, x - 1, tableHeight - 1);
                }
                x -= cm.getColumn(cMax).getWidth();
                g.drawLine(x, 0, x, tableHeight - 1);
            }
        }
    }

    // Draws a line under each row that the enclosing stripe source marks.
    private void paintStripes(Graphics g, int rMin, int rMax, int cMin, int cMax)
    {
        // Walks up the parent chain to the nearest StripeSource; if there is none, nothing is
        // drawn.
        Container p = table.getParent();
        while (p != null && !(p instanceof StripeSource)) {
            p = p.getParent();
        }

        if (p == null)
            return;

        StripeSource src = (StripeSource) p;
        Color col = src.getAccentColor();

        g.setColor(col);

        Rectangle minCell = table.getCellRect(rMin, cMin, true);
        Rectangle maxCell = table.getCellRect(rMax, cMax, true);
        Rectangle damagedArea = minCell.union( maxCell );

            int tableWidth = damagedArea.x + damagedArea.width;
            int y = damagedArea.y;

            int rowHeight = 0;
            // Uses the same row-bottom arithmetic as the horizontal grid lines, so a separator
            // lands exactly on that row's grid line; rows for which endsGroup is false get no line
            // here.
            for(int row = rMin; row <= rMax; row++) {
                rowHeight = table.getRowHeight(row);
                y += rowHeight;
                if (src.endsGroup(row))
                    g.drawLine(damagedArea.x, y - 1, tableWidth - 1, y - 1);
            }
    }

    /**
     * getCellRect without spacing gives the first cell's inset rectangle. Each step sets the width
     * to the column width minus the margin and moves x by the full column width, so cells stay
     * aligned with the grid. Example: margin 1 and widths 50 and 80 give cells 49 and 79 wide, at
     * offsets 0 and 50 from the first cell.
     */
    private void paintCells(
        Graphics g, int rMin, int rMax, int cMin, int cMax)
    {
        JTableHeader header = table.getTableHeader();
        TableColumn draggedColumn = (header == null) ? null : header.getDraggedColumn();
        TableColumnModel cm = table.getColumnModel();
        int columnMargin = cm.getColumnMargin();
        Rectangle cellRect;
        TableColumn aColumn;
        int columnWidth;
        if (table.getComponentOrientation().isLeftToRight()) {
            for(int row = rMin; row <= rMax; row++) {
                cellRect = table.getCellRect(row, cMin, false);
                for(int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    // The dragged column is skipped here and painted last by paintDraggedColumn,
                    // so it appears over its neighbours.
                    if (aColumn != draggedColumn) {
                        paintCell(g, cellRect, row, column);
                    }
                    cellRect.x += columnWidth;
                }
            }
        } else {
            // Right to left, cMin is the rightmost visible column; each further column moves x
            // left by its own width before it is painted.
            for(int row = rMin; row <= rMax; row++) {
                cellRect = table.getCellRect(row, cMin, false);
                aColumn = cm.getColumn(cMin);
                if (aColumn != draggedColumn) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    paintCell(g, cellRect, row, cMin);
                }
                for (int column = cMin+1; column<= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    cellRect.x -= columnWidth;
                    if (aColumn != draggedColumn) {
                        paintCell(g, cellRect, row, column);
                    }
                }
            }
        }
        // Paint the dragged column if we are dragging.
        if (draggedColumn != null) {
            paintDraggedColumn(g, rMin, rMax, draggedColumn, header.getDraggedDistance());
        }
        // Remove any renderers that may be left in the rendererPane.
        rendererPane.removeAll();
    }

    /**
     * Matches by identity, not equals, and returns -1 when the column is not in the model.
     */
    private int findColumnIndex(TableColumn column)
    {
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++)
            if (columnModel.getColumn(i) == column)
                return i;
        return -1;
    }

    private void paintDraggedColumn(Graphics g, int rMin, int rMax, TableColumn aColumn, int distance) {
        // Paint the column offset from its original location by the drag distance.
        int index = findColumnIndex(aColumn);

        // The column's slot over the painted rows, spacing included, is first filled with the
        // parent's background so the gap looks empty. The same rectangle, shifted by distance, is
        // then filled with the table background. Example: a distance of -30 draws the column 30 px
        // left of its slot.
        Rectangle minCell = table.getCellRect(rMin, index, true);
        Rectangle maxCell = table.getCellRect(rMax, index, true);
        Rectangle vacatedColumn = minCell.union( maxCell );

        // Paint the parent's background in place of the moving column.
        g.setColor(table.getParent().getBackground());
        g.fillRect(vacatedColumn.x, vacatedColumn.y, vacatedColumn.width,
        vacatedColumn.height);

        // Move to the where the cell has been dragged.
        vacatedColumn.x = vacatedColumn.x + distance;

        // Fill the background.
        g.setColor(table.getBackground());
        g.fillRect(vacatedColumn.x, vacatedColumn.y, vacatedColumn.width,
        vacatedColumn.height);

        // Paint the vertical grid lines if necessary.
        if(table.getShowVerticalLines()) {
            g.setColor(table.getGridColor());
            int x1 = vacatedColumn.x;
            int y1 = vacatedColumn.y;
            int x2 = x1 + vacatedColumn.width - 1;
            int y2 = y1 + vacatedColumn.height - 1;
            // Left
            g.drawLine(x1-1, y1, x1-1, y2);
            // Right
            g.drawLine(x2, y1, x2, y2);
        }
        // Each cell is rendered into its inset rectangle shifted by distance. Its bottom grid line
        // is redrawn from the spaced rectangle, because the earlier grid pass was covered by the
        // fill.
        for (int row = rMin; row <= rMax; row++) {
            // Render the cell value
            Rectangle r = table.getCellRect(row, index, false);
            r.x += distance;
            paintCell(g, r, row, index);

            // Paint the (lower) horizontal grid line if necessary.
            if(table.getShowHorizontalLines()) {
                g.setColor(table.getGridColor());
                Rectangle rcr = table.getCellRect(row, index, true);
                rcr.x += distance;
                int x1 = rcr.x;
                int y1 = rcr.y;
                int x2 = x1 + rcr.width - 1;
                int y2 = y1 + rcr.height - 1;
                g.drawLine(x1, y2, x2, y2);
            }
        }
    }

    /**
     * The cell being edited is not rendered: the editor component, a child of the table, only
     * receives the cell's bounds, is validated and then paints itself. Any other cell is prepared
     * with its renderer and stamped by the renderer pane into the cell rectangle, with validation
     * requested.
     */
    private void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
        if(table.isEditing() && table.getEditingRow()==row &&
                            table.getEditingColumn()==column) {
        Component component = table.getEditorComponent();
        component.setBounds(cellRect);
        component.validate();
        }
        else {
        TableCellRenderer renderer = table.getCellRenderer(row, column);
        Component component = table.prepareRenderer(renderer, row, column);
        rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y,
                cellRect.width, cellRect.height, true);
        }
    }
}
