/*
 * Each header event works out the column under the mouse and treats points within resizeMargin
 * pixels of a column boundary as resize zones, which it leaves alone. Otherwise it steps the
 * column's sort weight through -1, 0 and 1 on the owning ResultTableModel, forward or backward
 * with Shift. Presses act on fixed-order headers and clicks act on reorderable ones. Move, release
 * and enter events recompute the cursor through cursorFor. A key post-processor is registered with
 * the focus manager only between entering and leaving the header.
 */
package gclient;

import java.awt.Cursor;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

// Sorts the table by clicks on the column headers and shows the next
  // sort direction as the mouse cursor.
  class ColumnHeaderMouseHandler extends MouseInputAdapter {
    /**
     * Width of the resize zone on each side of a column boundary: a point counts as on a boundary
     * when x-3 or x+3 falls in another column.
     */
    int resizeMargin = 3;
    int pressX = 0; // mouse X of the last event
    /**
     * Cursor last put on the header; mouseDragged reads it so that one cursor holds for a whole
     * drag.
     */
    Cursor cursor = ResultTableModel.getDefaultCursor();
    /**
     * Header the mouse last entered; it is only assigned in mouseEntered.
     */
    JTableHeader header = null;
    /**
     * Built once so that the same instance is added on entry and removed on exit, since removal
     * needs the identical object.
     */
    private KeyEventPostProcessor keyPostProcessor = new HeaderKeyProcessor(this);
    final ResultTableModel owner;

    ColumnHeaderMouseHandler(ResultTableModel owner) {
      this.owner = owner;
    }

    // A click on a column header cycles its sort direction. Clicks on the
    // resize handles are left to the header.
    public void mousePressed(final MouseEvent e) {
      if (!ResultTableModel.isSortEnabled(owner)) return;
      JTableHeader h = (JTableHeader)e.getSource();
      // Reorderable headers are left to mouseClicked, so pressing to start a column drag does not
      // change the sort.
      if (h.getReorderingAllowed()) return;
      TableColumnModel colModel = null;
      int columnIndex = -1;
      pressX = e.getX();
      colModel = h.getColumnModel();
      columnIndex = colModel.getColumnIndexAtX(pressX);
      // Example: with columns 100 px wide, a press at x 101 gives column 1, but x-3 = 98 lies in
      // column 0, so the press returns. A press within 3 px of the last column's right edge also
      // returns, because x+3 lies outside every column and gives -1.
      if (h.getResizingAllowed()) {
        int resizeColumn = colModel.getColumnIndexAtX(pressX - resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex && resizeColumn >= 0) return;
        resizeColumn = colModel.getColumnIndexAtX(pressX + resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex) return;
      }
      // columnIndex is -1 when the press is outside every column, and then nothing is sorted.
      int modelColumn = (columnIndex != -1)
          ? colModel.getColumn(columnIndex).getModelIndex()
          : -1;
      if (modelColumn != -1) { // if model column found ...
        // The weight is read before the sort order is cleared, so the cycle continues from this
        // column's previous weight even when the other columns are dropped.
        int value = ResultTableModel.sortWeightOf(owner, modelColumn);
        // without control the earlier sort columns are dropped
        if (!e.isControlDown()) {
          ResultTableModel.getSortOrder(owner).clear();
        }
        // Adding 4 keeps the sum positive before %, because Java's % keeps the sign. Without Shift
        // the weight steps -1, 0, 1, -1; for example 1 gives (1+1+4)%3-1 = -1. With Shift it steps
        // backward; for example 0 gives (0-1+4)%3-1 = -1.
        value = (value + (e.isShiftDown() ? -1 : 1) + 4) % 3 - 1;
        ResultTableModel.addSortColumnOf(owner, modelColumn, value);

        // the cursor shows what the next click will do
        value = (value + (e.isShiftDown() ? -1 : 1) + 4) % 3 - 1;
        switch (value) {
          case -1:
            cursor = ResultTableModel.getResizeCursor();
            break;
          case 0:
            cursor = ResultTableModel.getSelectCursor();
            break;
          case 1:
            cursor = ResultTableModel.getMoveCursor();
            break;
        }
        h.setCursor(cursor);
      }
    }

    // Same as mousePressed, for headers that allow reordering.
    public void mouseClicked(final MouseEvent e) {
      if (!ResultTableModel.isSortEnabled(owner)) return;
      JTableHeader h = (JTableHeader)e.getSource();
      // AWT reports a click only when press and release come without mouse movement between them,
      // so dragging a column to a new place leaves the sort unchanged.
      if (!h.getReorderingAllowed()) return;
      TableColumnModel colModel = null;
      int columnIndex = -1;
      pressX = e.getX();
      colModel = h.getColumnModel();
      columnIndex = colModel.getColumnIndexAtX(pressX);
      if (h.getResizingAllowed()) {
        int resizeColumn = colModel.getColumnIndexAtX(pressX - resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex && resizeColumn >= 0) return;
        resizeColumn = colModel.getColumnIndexAtX(pressX + resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex) return;
      }
      int modelColumn = (columnIndex != -1)
          ? colModel.getColumn(columnIndex).getModelIndex()
          : -1;
      if (modelColumn != -1) { // if model column found ...
        int value = ResultTableModel.sortWeightOf(owner, modelColumn);
        // without control the earlier sort columns are dropped
        if (!e.isControlDown()) {
          ResultTableModel.getSortOrder(owner).clear();
        }
        value = (value + (e.isShiftDown() ? -1 : 1) + 4) % 3 - 1;
        ResultTableModel.addSortColumnOf(owner, modelColumn, value);

        // the cursor shows what the next click will do
        value = (value + (e.isShiftDown() ? -1 : 1) + 4) % 3 - 1;
        switch (value) {
          case -1:
            cursor = ResultTableModel.getResizeCursor();
            break;
          case 0:
            cursor = ResultTableModel.getSelectCursor();
            break;
          case 1:
            cursor = ResultTableModel.getMoveCursor();
            break;
        }
        h.setCursor(cursor);
      }
    }

    /**
     * Sets the cursor right away, so it matches the position before the first mouse move.
     */
    public void mouseEntered(MouseEvent e) {
      header = (JTableHeader)e.getSource();
      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      manager.addKeyEventPostProcessor(keyPostProcessor);
      pressX = e.getX();
      cursor = cursorFor(header, pressX, e.isShiftDown());
      header.setCursor(cursor);
    }

    /**
     * Pairs with mouseEntered; the cursor and the header field are left as they are.
     */
    public void mouseExited(MouseEvent e) {
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyPostProcessor);
    }

    /**
     * Replaces the link or wait cursor that dragging may have set with the one cursorFor gives for
     * this point.
     */
    public void mouseReleased(MouseEvent e) {
      pressX = e.getX();
      JTableHeader h = (JTableHeader)e.getSource();
      cursor = cursorFor(h, pressX, e.isShiftDown());
      h.setCursor(cursor);
    }

    public void mouseMoved(final MouseEvent e) {
      pressX = e.getX();
      JTableHeader h = (JTableHeader)e.getSource();
      cursor = cursorFor(h, pressX, e.isShiftDown());
      h.setCursor(cursor);
    }

    public void mouseDragged(MouseEvent e) {
      pressX = e.getX();
      // After a drag has shown the link or wait cursor, later drag events keep it until release,
      // so the choice rests on where the drag began.
      if (cursor == ResultTableModel.getLinkCursor() || cursor == ResultTableModel.getWaitCursor()) return;
      JTableHeader h = (JTableHeader)e.getSource();
      TableColumnModel colModel = h.getColumnModel();
      int columnIndex = colModel.getColumnIndexAtX(pressX);
      int resizeColumn;
      // Here both checks need an index of 0 or more, so a point past the last column's edge gets
      // the wait cursor.
      if (h.getResizingAllowed()) {
        resizeColumn = colModel.getColumnIndexAtX(pressX - resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex && resizeColumn >= 0) {
          cursor = ResultTableModel.getLinkCursor();
          h.setCursor(cursor);
          return;
        }
        resizeColumn = colModel.getColumnIndexAtX(pressX + resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex && resizeColumn >= 0) {
          cursor = ResultTableModel.getLinkCursor();
          h.setCursor(cursor);
          return;
        }
      }

      cursor = ResultTableModel.getWaitCursor();
      h.setCursor(cursor);
    }

    /**
     * Returns the cursor a click at x would earn. It checks, in order: outside every column gives
     * the default cursor; a boundary gives the link cursor even when sorting is off; sorting off
     * gives the default cursor; otherwise it returns the cursor for the column's next weight.
     */
    private Cursor cursorFor(JTableHeader h, int x, boolean shiftDown) {
      Cursor result;
      TableColumnModel colModel = h.getColumnModel();
      int columnIndex = colModel.getColumnIndexAtX(x);
      if (columnIndex < 0) return ResultTableModel.getDefaultCursor();
      if (h.getResizingAllowed()) {
        int resizeColumn = colModel.getColumnIndexAtX(x - resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex && resizeColumn >= 0) return ResultTableModel.getLinkCursor();
        resizeColumn = colModel.getColumnIndexAtX(x + resizeMargin);
        // no intersection resize
        if (resizeColumn != columnIndex && resizeColumn >= 0) return ResultTableModel.getLinkCursor();
      }
      if (!ResultTableModel.isSortEnabled(owner)) return ResultTableModel.getDefaultCursor();
      int modelColumn = colModel.getColumn(columnIndex).getModelIndex();
      if (modelColumn != -1) { // if model column found ...
        result = ResultTableModel.getDefaultCursor();
        int value = ResultTableModel.sortWeightOf(owner, modelColumn);
        // Same step as the click handlers, applied once; a column with weight 0 and no Shift gets
        // the cursor for 1, the move cursor.
        value = (value + (shiftDown ? -1 : 1) + 4) % 3 - 1;
        switch (value) {
          case -1:
            result = ResultTableModel.getResizeCursor();
            break;
          case 0:
            result = ResultTableModel.getSelectCursor();
            break;
          case 1:
            result = ResultTableModel.getMoveCursor();
            break;
        }
      } else result = ResultTableModel.getDefaultCursor();
      return result;
     }

    /**
     * Static entry to the private cursorFor for other classes of the package.
     */
    static Cursor cursorAt(ColumnHeaderMouseHandler handler, JTableHeader h, int x, boolean shiftDown) {
      return handler.cursorFor(h, x, shiftDown);
    }
  }
