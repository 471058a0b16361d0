/*
 * Keeps a keyed table of parsed rows built from string maps: addColumn defines the columns and
 * picks the key column, then putRow, updateAllRows, removeRow and retainRows change rows, each
 * notifying listeners when it acts. Incoming strings are parsed by each column's ColumnType on the
 * way in and formatted by it on the way out. Rows live in a TreeMap by key while keys records the
 * order rows were added, so every index-based accessor turns a row index into a key through keys
 * first. Column names are trimmed and lowercased on every lookup, so incoming maps must use that
 * form for their keys.
 */
package gclient;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

// Holds column schemas, rows keyed by the key column, the set of marked rows and the change listeners.
public class RecordStore {
   /**
    * Keyed by normalized column name; being a TreeMap, it fixes the sorted order in which putRow
    * and updateAllRows walk the columns.
    */
   private TreeMap schemas = new TreeMap();
   /**
    * Each row's PropertyMap, keyed by its key-column value.
    */
   private TreeMap rows = new TreeMap();
   /**
    * Normalized name of the key column; null until the first addColumn call.
    */
   private String keyField = null;
   /**
    * Keys in the order rows were first added; a row's index is its position here, and this list
    * must stay in step with rows.
    */
   private ArrayList keys = new ArrayList();
   /**
    * Keys of marked rows, kept apart from the row data so marking never touches cell values.
    */
   private TreeSet marked = new TreeSet();
   /**
    * A HashSet, so a listener added twice is held and notified once, in no fixed order.
    */
   private HashSet listeners = new HashSet();
   /**
    * Field names read from incoming maps: strings[0] carries a row's mark flag, strings[1] the key
    * list retainRows keeps, and strings[2] is put in front of that list.
    */
   private static final String[] strings = new String[]{decode(""), decode(""), decode("")};

   // XOR-decodes a string constant.
   private static String decode(String value) {
      char[] chars = value.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int mask;
         switch(i % 5) {
         case 0:
            mask = 88;
            break;
         case 1:
            mask = 98;
            break;
         case 2:
            mask = 25;
            break;
         case 3:
            mask = 80;
            break;
         default:
            mask = 102;
            break;
         }

         chars[i] = (char)(chars[i] ^ mask);
      }

      return new String(chars).intern();
   }

   /**
    * The first column ever added becomes the key column; after that only a column added with
    * keyColumn true replaces it. Example: adding "ID" (false) gives "id", "Name" (false) keeps
    * "id", "Code" (true) gives "code". Re-adding a name replaces its schema.
    */
   public void addColumn(String name, String type, boolean keyColumn, TreeMap attributes) {
      this.schemas.put(name.trim().toLowerCase(), new ColumnSchema(type, attributes));
      if(keyColumn || this.keyField == null) {
         this.keyField = name.trim().toLowerCase();
      }

      this.fireStructureChanged();
   }

   /**
    * Unknown names are ignored with no notification.
    */
   public void updateColumn(String name, TreeMap attributes) {
      ColumnSchema schema = (ColumnSchema)this.schemas.get(name.trim().toLowerCase());
      if(schema != null) {
         schema.update(attributes);
         this.fireStructureChanged();
      }
   }

   public void putRow(TreeMap values) {
      int mode = TagRegistry.mode;
      // Maps without the key column are dropped without any change or notification.
      if(values.containsKey(this.keyField)) {
         String key = (String)values.get(this.keyField);
         PropertyMap row;
         // With mode 0 an existing row is updated in place, so columns absent from values keep
         // their old cells; a new key is appended to keys and gets the next index.
         if(this.rows.containsKey(key) && mode == 0) {
            row = (PropertyMap)this.rows.get(key);
         } else {
            this.keys.add(key);
            row = new PropertyMap();
         }

         Iterator columns = this.schemas.keySet().iterator();
         boolean present;

         // Parses every column present in values; once the columns run out, present is set from
         // strings[0], so the mark step below runs only when the map carries that flag.
         while(true) {
            if(!columns.hasNext()) {
               present = values.containsKey(strings[0]);
               break;
            }

            String column = (String)columns.next();
            present = values.containsKey(column);
            if(mode != 0) {
               break;
            }

            if(present) {
               row.put(column, this.parseValue(column, (String)values.get(column)));
            }
         }

         // A true flag marks the row and any other value unmarks it; a map without the flag leaves
         // the mark as it was.
         if(present) {
            if(TextUtil.isTrue((String)values.get(strings[0]))) {
               this.marked.add(key);
               if(mode != 0) {
                  this.marked.remove(key);
               }
            } else {
               this.marked.remove(key);
            }
         }

         this.rows.put(key, row);
         // Example: with keys [a, b], a new key c is appended and onProgress(2) is reported;
         // updating a again reports 0.
         this.fireRowChanged(this.keys.indexOf(key));
      }
   }

   /**
    * Applies the same column values and mark flag to every stored row in key order; it never adds
    * rows, and fires one row change per row, using that row's index in keys.
    */
   public void updateAllRows(TreeMap values) {
      int mode = TagRegistry.mode;
      Iterator rowKeys = this.rows.keySet().iterator();

      while(rowKeys.hasNext()) {
         String key = (String)rowKeys.next();
         PropertyMap row = (PropertyMap)this.rows.get(key);
         Iterator columns = this.schemas.keySet().iterator();
         boolean present;

         while(true) {
            if(!columns.hasNext()) {
               present = values.containsKey(strings[0]);
               break;
            }

            String column = (String)columns.next();
            present = values.containsKey(column);
            if(mode != 0) {
               break;
            }

            if(present) {
               row.put(column, this.parseValue(column, (String)values.get(column)));
            }
         }

         if(present) {
            if(TextUtil.isTrue((String)values.get(strings[0]))) {
               this.marked.add(key);
               if(mode != 0) {
                  this.marked.remove(key);
               }
            } else {
               this.marked.remove(key);
            }
         }

         this.fireRowChanged(this.keys.indexOf(key));
         if(mode != 0) {
            return;
         }
      }
   }

   /**
    * Drops the row, its place in keys and its mark, so later rows shift down one index; -1 is
    * passed because the key no longer has an index.
    */
   public void removeRow(TreeMap values) {
      if(values.containsKey(this.keyField)) {
         String key = (String)values.get(this.keyField);
         this.rows.remove(key);
         this.keys.remove(key);
         this.marked.remove(key);
         this.fireRowChanged(-1);
      }
   }

   /**
    * Only keys already in keys can be marked, so an unknown key does nothing; unlike unmarkRow it
    * checks this, and neither method notifies listeners.
    */
   public void markRow(TreeMap values) {
      if(values.containsKey(this.keyField)) {
         String key = (String)values.get(this.keyField);
         if(this.keys.contains(key)) {
            this.marked.add(key);
         }
      }
   }

   public void unmarkRow(TreeMap values) {
      if(values.containsKey(this.keyField)) {
         String key = (String)values.get(this.keyField);
         this.marked.remove(key);
      }
   }

   /**
    * Keeps only rows whose key appears in the list carried under strings[1]; a null map or one
    * without that field clears every row and mark.
    */
   public void retainRows(TreeMap values) {
      int mode = TagRegistry.mode;
      if(values != null && values.containsKey(strings[1])) {
         String keyList = strings[2] + (String)values.get(strings[1]) + "";
         // Iterates over a copy because the loop removes from keys, and an iterator over keys
         // itself would throw ConcurrentModificationException.
         Vector copy = new Vector(this.keys);
         Iterator iterator = copy.iterator();

         while(iterator.hasNext()) {
            if(mode != 0) {
               return;
            }

            String key = (String)iterator.next();
            // A key survives only when found at a position above zero in keyList; not found gives
            // -1 and the row is removed. Example: in a keyList "x,a,b", key "a" is at 2 and stays,
            // and key "c" gives -1 and goes.
            if(keyList.indexOf("" + key + "") <= 0) {
               this.rows.remove(key);
               this.keys.remove(key);
               this.marked.remove(key);
               if(mode != 0) {
                  break;
               }
            }
         }

         if(mode != 0) {
            this.rows.clear();
            this.keys.clear();
            this.marked.clear();
         }
      } else {
         this.rows.clear();
         this.keys.clear();
         this.marked.clear();
      }

      // Reported as -1 because many indices may have changed at once.
      this.fireRowChanged(-1);
   }

   /**
    * Counts entries in rows, not in keys.
    */
   public int getRowCount() {
      return this.rows.size();
   }

   public boolean containsRow(String key) {
      return this.rows.containsKey(key);
   }

   public boolean hasColumn(String column) {
      return this.schemas.containsKey(column.trim().toLowerCase());
   }

   /**
    * Maps the index through keys; an out-of-range index reads as unmarked instead of throwing.
    */
   public boolean isMarked(int index) {
      if(index >= 0 && index < this.keys.size()) {
         return this.marked.contains(this.keys.get(index));
      } else {
         return false;
      }
   }

   public String getColumnLabel(String column) {
      return ColumnSchema.labelOf((ColumnSchema)this.schemas.get(column.trim().toLowerCase()));
   }

   /**
    * Returns the parsed object as stored, not formatted text; null for an out-of-range index or a
    * column the row never received.
    */
   public Object getValueAt(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         PropertyMap row = (PropertyMap)this.rows.get(this.keys.get(index));
         return row == null?null:row.entries.get(column.trim().toLowerCase());
      } else {
         return null;
      }
   }

   /**
    * Takes a row key, not an index. Unlike the other accessors it skips hasColumn, so column must
    * name a registered column; a missing row gives "".
    */
   public String getFormattedValue(String key, String column) {
      PropertyMap row = (PropertyMap)this.rows.get(key);
      return row == null?"":((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).columnType.format(row.entries.get(column.trim().toLowerCase()));
   }

   public Object parseValue(String column, String text) {
      return this.hasColumn(column)?((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).columnType.parse(text):null;
   }

   /**
    * Unknown columns compare as equal (0), leaving their order to the sort that calls this.
    */
   public int compareValues(String column, Object first, Object second) {
      return this.hasColumn(column)?((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).columnType.compare(first, second):0;
   }

   public Class getColumnClass(String column) {
      return this.hasColumn(column)?((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).columnType.getValueClass():null;
   }

   public ColumnType getColumnType(String column) {
      return this.hasColumn(column)?((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).columnType:null;
   }

   /**
    * Each per-cell accessor from here checks the index against keys, then the column, then hands
    * the row key to the ColumnSchema. Bad input gives null for objects and colors and "" for
    * strings.
    */
   public CellValue getCellValue(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         if(!this.hasColumn(column)) {
            return null;
         } else {
            String key = (String)this.keys.get(index);
            return ((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).getCellValue(key);
         }
      } else {
         return null;
      }
   }

   public boolean hasText(String column) {
      return !this.hasColumn(column)?false:((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).hasText();
   }

   public String getText(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         if(!this.hasColumn(column)) {
            return "";
         } else {
            String key = (String)this.keys.get(index);
            return ((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).getText(key);
         }
      } else {
         return "";
      }
   }

   public boolean hasToolTip(String column) {
      return !this.hasColumn(column)?false:((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).hasToolTip();
   }

   public String getToolTip(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         if(!this.hasColumn(column)) {
            return "";
         } else {
            String key = (String)this.keys.get(index);
            return ((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).getToolTip(key);
         }
      } else {
         return "";
      }
   }

   public boolean hasIconName(String column) {
      return !this.hasColumn(column)?false:((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).hasIconName();
   }

   public String getIconName(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         if(!this.hasColumn(column)) {
            return "";
         } else {
            String key = (String)this.keys.get(index);
            return ((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).getIconName(key);
         }
      } else {
         return "";
      }
   }

   public boolean hasForeground(String column) {
      return !this.hasColumn(column)?false:((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).hasForeground();
   }

   public Color getForeground(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         if(!this.hasColumn(column)) {
            return null;
         } else {
            String key = (String)this.keys.get(index);
            return ((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).getForeground(key);
         }
      } else {
         return null;
      }
   }

   public boolean hasBackground(String column) {
      return !this.hasColumn(column)?false:((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).hasBackground();
   }

   public Color getBackground(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         if(!this.hasColumn(column)) {
            return null;
         } else {
            String key = (String)this.keys.get(index);
            return ((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).getBackground(key);
         }
      } else {
         return null;
      }
   }

   public boolean hasStyleName(String column) {
      return !this.hasColumn(column)?false:((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).hasStyleName();
   }

   public String getStyleName(int index, String column) {
      if(index >= 0 && index < this.keys.size()) {
         if(!this.hasColumn(column)) {
            return "";
         } else {
            String key = (String)this.keys.get(index);
            return ((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).getStyleName(key);
         }
      } else {
         return "";
      }
   }

   public boolean isEditable(String column) {
      return !this.hasColumn(column)?false:((ColumnSchema)this.schemas.get(column.trim().toLowerCase())).isEditable();
   }

   /**
    * Registration and both fire methods lock on this store, so the listener set cannot change
    * while a notification loop walks it.
    */
   public synchronized void addListener(ProgressCallback listener) {
      this.listeners.add(listener);
   }

   public synchronized void removeListener(ProgressCallback listener) {
      this.listeners.remove(listener);
   }

   /**
    * Calls onDone on the listeners after a column is added or changed.
    */
   public synchronized void fireStructureChanged() {
      int mode = TagRegistry.mode;
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ProgressCallback)iterator.next()).onDone();
         if(mode != 0) {
            break;
         }
      }

   }

   /**
    * Calls onProgress with a row index, or with -1 after removals or when many rows changed at
    * once.
    */
   public synchronized void fireRowChanged(int index) {
      int mode = TagRegistry.mode;
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ProgressCallback)iterator.next()).onProgress(index);
         if(mode != 0) {
            break;
         }
      }

   }

}
