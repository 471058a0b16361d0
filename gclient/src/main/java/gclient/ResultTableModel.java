/*
 * Adapts a RecordStore to a Swing table: it shows a chosen, ordered subset of the store's columns,
 * keeps only the rows that pass per-column filters, sorts them, and exposes a window of them
 * through offset and limit. Every cell query turns a visible row into a source row through the
 * cached RowView array (offset added) and a visible column into a field name through columnKeys,
 * then asks the store. The RowView array is rebuilt lazily in getRows once rowsDirty is set by
 * store progress, filter changes or a new store, and re-sorted once sortDirty is set by sort
 * changes. Sort state lives in sortOrder for shown columns and hiddenSortKeys for the rest; the
 * header handler and renderer installed by setHeader reach it through the static accessors.
 */
package gclient;

import java.awt.Color;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.event.MouseInputListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class ResultTableModel extends AbstractTableModel
                              implements ProgressCallback
{
    /**
     * Store being shown; setDataSource registers this model with it as a listener, so its progress
     * callbacks reach onProgress and onDone.
     */
    private RecordStore dataSource = null;
    private ArrayList columnKeys = new ArrayList(); // i -> field name
    /**
     * Keys are lowercased field names that existed in the store when parsed; being a TreeMap,
     * getRows tests the filters in key order.
     */
    private TreeMap columnFilters = new TreeMap(); // field name -> filter value
    private ArrayList hiddenSortKeys = new ArrayList(); // sort keys on columns not shown
    private ArrayList sortOrder = new ArrayList(); // i -> sort column
    private String groupKey = null; // key whose change between rows marks a group boundary
    private JTableHeader header;
    private MouseInputListener mouseListener;
    /**
     * Number of filtered rows skipped before visible row 0; never negative because setOffset
     * clamps it.
     */
    private int offset = 0;
    /**
     * Maximum visible rows, where 0 means no cap.
     */
    private int limit = 0;
    /**
     * Last spec applied, compared so that an identical spec is not parsed again.
     */
    private String columnSpec = "";
    /**
     * Shared zero-length result, returned when there is no store or when a rebuild fails.
     */
    private static final RowView[] emptyRows = new RowView[0];
    private RowView[] rows = emptyRows;
    /**
     * Starts true so the first getRows builds the rows; a rebuild also sets sortDirty, so new rows
     * are always sorted before use.
     */
    private boolean rowsDirty = true;
    private boolean sortDirty = true;
    /**
     * When false, getRows still sorts if any hidden sort keys exist.
     */
    private boolean sortEnabled = true;

    /**
     * Cursors come from AppContext fields and are handed out through the static getters near the
     * end of the class.
     */
    private static final Cursor defaultCursor = AppContext.handCursor;
    private static final Cursor moveCursor = AppContext.resizeCursor;
    private static final Cursor resizeCursor = AppContext.rotateCursor;
    private static final Cursor selectCursor = AppContext.crosshairCursor;
    private static final Cursor linkCursor = AppContext.zoomCursor;
    private static final Cursor waitCursor = AppContext.moveCursor;

    /**
     * Per-instance colors, read by the embedded classes through the static color getters.
     */
    private Color headerBackground = new Color(39, 80, 134);
    private Color highlightColor   = new Color(255, 224, 0);
    private Color accentColor      = new Color(134, 192, 231);

    /**
     * strings[0] marks a filter value as a template in getRows, and strings[1] is the delimiter
     * set used by setColumnSpec.
     */
    private static final String[] strings = { decode(""), decode("") };

    // Strings are stored XOR-masked with a five-value key

    private static String decode(String s)
    {
        // Each char is XORed with a mask chosen by its index mod 5, so the key repeats every five
        // chars; the result is interned so equal strings share one instance.
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int mask;

            switch (i % 5)
            {
                case 0:  mask = 23;  break;
                case 1:  mask = 71;  break;
                case 2:  mask = 117; break;
                case 3:  mask = 58;  break;
                default: mask = 80;  break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    // Constructors

    public ResultTableModel(RecordStore dataSource)
    {
        super();

        setDataSource(dataSource);
        // One handler is created per model and kept, so setHeader can later detach the same
        // instance from an old header.
        mouseListener = new ColumnHeaderMouseHandler(this);
        // Counts instances only while Settings.verbose is nonzero.
        if (Settings.verbose != 0) ++TagIndex.instanceCount;
    }

    public ResultTableModel(RecordStore dataSource, JTableHeader header)
    {
        this(dataSource);
        setHeader(header);
    }

    // Methods

    public void setDataSource(RecordStore dataSource)
    {
        // Detaches from the old store first so its callbacks stop marking this model dirty.
        if (this.dataSource != null)
        {
            this.dataSource.removeListener(this);
        }

        this.dataSource = dataSource;

        if (this.dataSource != null)
        {
            this.dataSource.addListener(this);
        }

        // Marks rows for rebuild and notifies the table; columnKeys is left as is, so shown
        // columns change only through setColumnSpec or onDone.
        refreshRows();
    }

    public RecordStore getDataSource()
    {
        return dataSource;
    }

    public void setOffset(int offset)
    {
        // Negative values are clamped to 0; no table event is fired here, so the table learns of
        // the new window on its next notification.
        if (offset < 0) offset = 0;

        this.offset = offset;
    }

    public void setLimit(int limit)
    {
        if (limit < 0) limit = 0;

        this.limit = limit;
    }

    // Implementation of AbstractTableModel methods

    public int getRowCount()
    {
        // Example: 25 filtered rows, offset 10, limit 10 gives 25 > 20, so 10 rows; with 15 rows
        // it gives 15 - 10 = 5; with offset 30 it gives 0.
        int rowCount = getRows().length;

        if (limit > 0 && rowCount > offset + limit)
        {
            return limit;
        }
        else if (rowCount > offset)
        {
            return rowCount - offset;
        }
        else
        {
            return 0;
        }
    }

    public int getColumnCount()
    {
        if (dataSource == null) return 0;

        return columnKeys.size();
    }

    @Override
    public String getColumnName(int column)
    {
        if (dataSource == null) return null;

        if (column < 0 || column >= columnKeys.size()) return null;

        return dataSource.getColumnLabel((String) columnKeys.get(column));
    }

    public Object getValueAt(int rowIndex, int column)
    {
        if (dataSource == null) return null;

        if (column < 0 || column >= columnKeys.size()) return null;

        // The bound uses the filtered length minus offset, not the limit, so rows past the limit
        // still resolve.
        if (rowIndex < 0 || rowIndex >= getRows().length - offset) return null;

        // Visible row plus offset picks the RowView, whose rowIndex is the row's position in the
        // store.
        return dataSource.getValueAt(getRows()[rowIndex + offset].rowIndex,
                                   (String) columnKeys.get(column));
    }

    public boolean isRowMarked(int row)
    {
        if (dataSource == null) return false;

        if (row < 0 || row >= getRows().length - offset) return false;

        return dataSource.isMarked(getRows()[row + offset].rowIndex);
    }

    public CellValue getCellObject(int row, int col)
    {
        if (dataSource == null) return null;

        if (col < 0 || col >= columnKeys.size()) return null;

        if (row < 0 || row >= getRows().length - offset) return null;

        return dataSource.getCellValue(getRows()[row + offset].rowIndex,
                                          (String) columnKeys.get(col));
    }

    public boolean isColumnEditable(int column)
    {
        if (dataSource == null) return false;

        if (column < 0 || column >= columnKeys.size()) return false;

        return dataSource.isEditable((String) columnKeys.get(column));
    }

    /**
     * The text, icon, style and tooltip getters answer "" instead of null when the store is
     * missing or the row or column is out of range.
     */
    public String getCellText(int row, int col)
    {
        if (dataSource == null) return "";

        if (col < 0 || col >= columnKeys.size()) return "";

        if (row < 0 || row >= getRows().length - offset) return "";

        return dataSource.getText(getRows()[row + offset].rowIndex,
                                    (String) columnKeys.get(col));
    }

    /**
     * The has-methods ask the store a column-wide question with no row, so they need no row bound.
     */
    public boolean hasColumnText(int column)
    {
        if (dataSource == null) return false;

        if (column < 0 || column >= columnKeys.size()) return false;

        return dataSource.hasText((String) columnKeys.get(column));
    }

    public String getCellIconName(int row, int col)
    {
        if (dataSource == null) return "";

        if (col < 0 || col >= columnKeys.size()) return "";

        if (row < 0 || row >= getRows().length - offset) return "";

        return dataSource.getIconName(getRows()[row + offset].rowIndex,
                                     (String) columnKeys.get(col));
    }

    public boolean hasColumnIconName(int column)
    {
        if (dataSource == null) return false;

        if (column < 0 || column >= columnKeys.size()) return false;

        return dataSource.hasIconName((String) columnKeys.get(column));
    }

    public String getCellStyleName(int row, int col)
    {
        if (dataSource == null) return "";

        if (col < 0 || col >= columnKeys.size()) return "";

        if (row < 0 || row >= getRows().length - offset) return "";

        return dataSource.getStyleName(getRows()[row + offset].rowIndex,
                                   (String) columnKeys.get(col));
    }

    public boolean hasColumnStyleName(int column)
    {
        if (dataSource == null) return false;

        if (column < 0 || column >= columnKeys.size()) return false;

        return dataSource.hasStyleName((String) columnKeys.get(column));
    }

    public String getCellToolTip(int row, int col)
    {
        if (dataSource == null) return "";

        if (col < 0 || col >= columnKeys.size()) return "";

        if (row < 0 || row >= getRows().length - offset) return "";

        return dataSource.getToolTip(getRows()[row + offset].rowIndex,
                                  (String) columnKeys.get(col));
    }

    public boolean hasColumnToolTip(int column)
    {
        if (dataSource == null) return false;

        if (column < 0 || column >= columnKeys.size()) return false;

        return dataSource.hasToolTip((String) columnKeys.get(column));
    }

    public Color getCellForeground(int row, int col)
    {
        if (dataSource == null) return null;

        if (col < 0 || col >= columnKeys.size()) return null;

        if (row < 0 || row >= getRows().length - offset) return null;

        return dataSource.getForeground(getRows()[row + offset].rowIndex,
                                   (String) columnKeys.get(col));
    }

    public boolean hasColumnForeground(int column)
    {
        if (dataSource == null) return false;

        if (column < 0 || column >= columnKeys.size()) return false;

        return dataSource.hasForeground((String) columnKeys.get(column));
    }

    public Color getCellBackground(int row, int col)
    {
        if (dataSource == null) return null;

        if (col < 0 || col >= columnKeys.size()) return null;

        if (row < 0 || row >= getRows().length - offset) return null;

        return dataSource.getBackground(getRows()[row + offset].rowIndex,
                                        (String) columnKeys.get(col));
    }

    public boolean hasColumnBackground(int column)
    {
        if (dataSource == null) return false;

        if (column < 0 || column >= columnKeys.size()) return false;

        return dataSource.hasBackground((String) columnKeys.get(column));
    }

    // Misc. methods

    public void setHeader(JTableHeader header)
    {
        if (this.header != null)
        {
            // Listeners and renderer wrapper are removed from the old header before switching, so
            // one header never carries two handlers from this model.
            this.header.removeMouseListener(mouseListener);
            this.header.removeMouseMotionListener(mouseListener);

            TableCellRenderer r = this.header.getDefaultRenderer();

            // Only a renderer this model wrapped is unwrapped, restoring the delegate it held.
            if (r instanceof SortHeaderRenderer)
            {
                this.header.setDefaultRenderer(SortHeaderRenderer.
                                               getDelegate((SortHeaderRenderer)
                                                           r));
            }
        }

        this.header = header;

        if (this.header != null)
        {
            this.header.addMouseListener(mouseListener);
            this.header.addMouseMotionListener(mouseListener);

            // Wraps whatever renderer the new header currently has, so sort icons are drawn on top
            // of its look.
            this.header.setDefaultRenderer(new SortHeaderRenderer(this,
                                                                   this.
                                                                   header.
                                                                   getDefaultRenderer()));
        }
    }

    public void setColumnSpec(String spec)
    {
        if (dataSource == null) return;

        // An unchanged spec returns early without clearing sort state or firing an event.
        if (columnSpec.equals(spec)) return;

        columnSpec = spec;
        columnKeys.clear();

        StringTokenizer tok = new StringTokenizer(columnSpec, strings[1]);

        while (tok.hasMoreTokens())
        {
            // Keys are trimmed and lowercased, and a key the store lacks is dropped, so column
            // indices count only keys that exist.
            String key = tok.nextToken().trim().toLowerCase();

            if (dataSource.hasColumn(key))
            {
                columnKeys.add(key);
            }
        }

        // Sort entries are cleared because they refer to columns that may no longer be shown.
        hiddenSortKeys.clear();
        sortOrder.clear();
        fireTableStructureChanged();
    }

    public void setGroupKey(String key)
    {
        // An empty key is stored as null, which turns grouping off.
        if (key != null && key.length() == 0) key = null;

        groupKey = key;
    }

    public boolean endsGroup(int row)
    {
        if (dataSource == null || groupKey == null) return false;

        if (!dataSource.hasColumn(groupKey)) return false;

        // The last visible row never ends a group: with 5 visible rows only rows 0 to 3 are
        // checked, each against the row below.
        if (row < 0 || row > getRowCount() - 2) return false;

        Object o1 = dataSource.getValueAt(getRows()[row + offset].rowIndex,
                                        groupKey);
        Object o2 = dataSource.getValueAt(getRows()[row + offset + 1].rowIndex,
                                        groupKey);

        // Uses the store's comparison for the key, so values that compare equal stay in one group.
        return dataSource.compareValues(groupKey, o1, o2) != 0;
    }

    public void setColumnFilters(String spec)
    {
        if (dataSource == null) return;

        columnFilters.clear();

        // Spec looks like "key:value;key:value"; a token with no colon, or with a key the store
        // lacks, is skipped.
        StringTokenizer tok = new StringTokenizer(spec, ";");

        while (tok.hasMoreTokens())
        {
            String token = tok.nextToken().trim();
            int colon = token.indexOf(":");

            if (colon < 0) continue;

            String key = token.substring(0, colon).trim().toLowerCase();
            String fmt = token.substring(colon + 1).trim();

            if (dataSource.hasColumn(key))
            {
                columnFilters.put(key, fmt);
            }
        }

        // Any filter change forces a rebuild of the filtered rows.
        refreshRows();
    }

    public void setSortSpec(String spec)
    {
        if (dataSource == null) return;

        // Only the hidden keys are cleared; sortOrder keeps its entries, and each shown key is
        // moved to the end of it.
        hiddenSortKeys.clear();

        StringTokenizer tok = new StringTokenizer(spec, ",");

        while (tok.hasMoreTokens())
        {
            String key = tok.nextToken().trim().toLowerCase();
            int sense = 1;

            // A leading "-" means descending and "+" or nothing ascending; for "-date,+name" date
            // sorts down and then name up.
            if (key.startsWith("-"))
            {
                key = key.substring(1);
                sense = -1;
            }
            else if (key.startsWith("+"))
            {
                key = key.substring(1);
                sense = 1;
            }

            // Keys the store lacks are ignored.
            if (!dataSource.hasColumn(key)) continue;

            SortKey ord = new SortKey(key, sense);

            // A shown column replaces its earlier entry, so sortOrder holds at most one entry per
            // column; hidden keys are appended unchecked.
            if (columnKeys.contains(key))
            {
                removeSortEntry(ord);
                sortOrder.add(ord);
            }
            else
            {
                hiddenSortKeys.add(ord);
            }
        }

        // Marks the rows for re-sorting only; filtering is not redone.
        refreshSorted();
    }

    // Sort direction recorded for a column, 0 if none

    private int getSortWeight(int col)
    {
        int wt = 0;

        if (col < 0 || col >= columnKeys.size()) return 0;

        String key = (String) columnKeys.get(col);

        // Hidden keys are checked first and shown keys after, so an entry in sortOrder decides
        // when both hold the column.
        for (int j = 0; j < hiddenSortKeys.size(); j++)
        {
            if (SortKey.columnOf((SortKey) hiddenSortKeys.get(j)).equals(key))
            {
                wt = SortKey.directionOf((SortKey) hiddenSortKeys.get(j));
                break;
            }
        }

        for (int j = 0; j < sortOrder.size(); j++)
        {
            if (SortKey.columnOf((SortKey) sortOrder.get(j)).equals(key))
            {
                wt = SortKey.directionOf((SortKey) sortOrder.get(j));
                break;
            }
        }

        return wt;
    }

    private void addSortColumn(int column, int sense)
    {
        String key = (String) columnKeys.get(column);
        SortKey ord = new SortKey(key, sense);

        // Removing first keeps one entry per column; with sense 0 the column simply leaves the
        // sort.
        removeSortEntry(ord);

        if (sense != 0)
        {
            // Inserted at index 0, so the newest column becomes the primary sort key and the rest
            // move down a place.
            sortOrder.add(0, ord);
        }

        refreshSorted();
    }

    private void removeSortEntry(SortKey ord)
    {
        for (int j = 0; j < sortOrder.size(); j++)
        {
            // Matches by column name only, whatever the direction, and removes the first match.
            if (SortKey.columnOf((SortKey) sortOrder.get(j)).equals(SortKey.columnOf(ord)))
            {
                sortOrder.remove(j);
                break;
            }
        }
    }

    @Override
    public Class getColumnClass(int column)
    {
        if (dataSource == null) return null;

        if (column < 0 || column >= columnKeys.size()) return null;

        return dataSource.getColumnClass((String) columnKeys.get(column));
    }

    public ColumnType getColumnType(int column)
    {
        if (dataSource == null) return null;

        if (column < 0 || column >= columnKeys.size()) return null;

        return dataSource.getColumnType((String) columnKeys.get(column));
    }

    public void onDone()
    {
        // Walks backwards so removing an entry does not shift the indices still to be visited.
        for (int j = columnKeys.size() - 1; j >= 0; j--)
        {
            if (!dataSource.hasColumn((String) columnKeys.get(j)))
            {
                columnKeys.remove(j);
            }
        }

        // Structure event because the column count may have changed.
        fireTableStructureChanged();
    }

    public void onProgress(int count)
    {
        // Each progress report from the store triggers a full rebuild on the next getRows.
        refreshRows();
    }

    private void refreshRows()
    {
        rowsDirty = true;
        fireTableDataChanged();
    }

    private void refreshSorted()
    {
        sortDirty = true;
        fireTableDataChanged();
        // Repaints the header so its sort icons follow the new order.
        if (header != null) header.repaint();
    }

    // Rows passing the column filters, rebuilt and re-sorted when marked dirty

    private RowView[] getRows()
    {
        // Called by nearly every accessor, so the rebuild and sort happen at most once per dirty
        // mark, on first use.
        if (dataSource == null) return emptyRows;

        if (rowsDirty)
        {
            try
            {
                RowView[] rows = new RowView[dataSource.getRowCount()];
                int j = 0;

                for (int k = 0; k < rows.length; k++)
                {
                    // A row is kept only when all filters pass; a null value in any filtered
                    // column drops it.
                    Iterator it = columnFilters.keySet().iterator();
                    boolean ok = true;

                    while (it.hasNext())
                    {
                        String key = (String) it.next();
                        Object v1 = dataSource.getValueAt(k, key);

                        if (v1 == null)
                        {
                            ok = false;
                            break;
                        }

                        String fmt = (String) columnFilters.get(key);
                        boolean found = false;

                        // A template filter is expanded with the cell text, and the row is dropped
                        // when the result is "" or "0".
                        if (fmt.indexOf(strings[0]) >= 0)
                        {
                            Vector v = new Vector(1);

                            v.add(v1.toString());

                            String s = TokenSkipper.expandTemplate(fmt, v,
                                                                   true);

                            if ("".equals(s) || "0".equals(s))
                            {
                                ok = false;
                                break;
                            }
                        }
                        else if (fmt.indexOf(",") >= 0)
                        {
                            // A comma list keeps the row when any parsed value compares equal, so
                            // "open,closed" keeps both kinds.
                            String[] vals = fmt.split(",");

                            for (int m = 0; m < vals.length; m++)
                            {
                                Object v2 = dataSource.parseValue(key, vals[m]);
                                int c = dataSource.compareValues(key, v1, v2);

                                if (c == 0)
                                {
                                    found = true;
                                    break;
                                }
                            }

                            if (!found)
                            {
                                ok = false;
                                break;
                            }
                        }
                        else
                        {
                            // Plain value: the row is kept only on an exact match under the
                            // store's comparison.
                            Object v2 = dataSource.parseValue(key, fmt);
                            int c = dataSource.compareValues(key, v1, v2);

                            if (c != 0)
                            {
                                ok = false;
                                break;
                            }
                        }
                    }

                    if (!ok) continue;

                    rows[j++] = new RowView(this, k);
                }

                // Trims the array to the kept count so its length equals the number of filtered
                // rows.
                if (j < rows.length)
                {
                    RowView[] r = new RowView[j];

                    for (int k = 0; k < j; k++) r[k] = rows[k];
                    rows = r;
                }

                this.rows = rows;
                rowsDirty = false;
                // New rows start unsorted, so a sort is forced even if no sort setting changed.
                sortDirty = true;
            }
            catch (Exception e)
            {
                // A failure during filtering leaves an empty table and reports the exception in
                // the status bar instead of throwing into Swing.
                this.rows = emptyRows;
                rowsDirty = false;
                AppContext.setStatusText(e.toString());
            }
        }

        if (sortDirty)
        {
            if (sortEnabled || hiddenSortKeys.size() > 0)
            {
                try
                {
                    // Sorts by RowView's own ordering, which holds this model; a failure leaves
                    // the rows in their current order.
                    Arrays.sort(rows);
                }
                catch (Exception e)
                {
                    AppContext.setStatusText(e.toString());
                }
            }
            // Cleared even when sorting is off, so turning it on later needs another dirty mark.
            sortDirty = false;
        }

        return rows;
    }

    protected Icon getSortIcon(int column, int fontSize)
    {
        if (column < 0 || column >= columnKeys.size()) return null;

        for (int j = 0; j < sortOrder.size(); j++)
        {
            SortKey ord = (SortKey) sortOrder.get(j);

            if (((String) columnKeys.get(column)).
                equals(SortKey.columnOf(ord)))
            {
                // Icon points down for direction -1, and j gives the column's position in
                // sortOrder; hidden keys never get an icon.
                return new SortIcon(SortKey.directionOf(ord) == -1, fontSize, j);
            }
        }

        return null;
    }

    public void setSortEnabled(boolean enabled)
    {
        // Does not mark the rows dirty, so the change applies at the next re-sort.
        sortEnabled = enabled;
    }

    // Accessors for embedded classes

    static int sortWeightOf(ResultTableModel model, int i)
    {
        return model.getSortWeight(i);
    }

    static void addSortColumnOf(ResultTableModel model, int column, int sense)
    {
        model.addSortColumn(column, sense);
    }

    static Cursor getMoveCursor()
    {
        return moveCursor;
    }

    static Cursor getResizeCursor()
    {
        return resizeCursor;
    }

    static Cursor getSelectCursor()
    {
        return selectCursor;
    }

    static Cursor getLinkCursor()
    {
        return linkCursor;
    }

    static Cursor getWaitCursor()
    {
        return waitCursor;
    }

    static Color getHeaderBackground(ResultTableModel model)
    {
        return model.headerBackground;
    }

    static Color getHighlightColor(ResultTableModel model)
    {
        return model.highlightColor;
    }

    static Color getAccentColor(ResultTableModel model)
    {
        return model.accentColor;
    }

    static ArrayList getHiddenSortKeys(ResultTableModel model)
    {
        // Returns the live list, not a copy, so callers that change it change this model's sort
        // state.
        return model.hiddenSortKeys;
    }

    static ArrayList getSortOrder(ResultTableModel model)
    {
        return model.sortOrder;
    }

    static RecordStore getDataSourceOf(ResultTableModel model)
    {
        return model.dataSource;
    }

    static Cursor getDefaultCursor()
    {
        return defaultCursor;
    }

    static boolean isSortEnabled(ResultTableModel model)
    {
        return model.sortEnabled;
    }
}
