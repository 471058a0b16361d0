/*
 * Static table that maps ResourceKey objects to resource values; loadTable fills it once from
 * key/value rows, and typed getters cast the stored value on the way out. ResourceKey defines no
 * equals, so keys match by identity and a lookup needs the same key object that was used at load
 * time.
 */
package rallarix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.HashMap;

public abstract class ResourceTable
{
    private static HashMap table = null;
    public static int mode = 0;

    protected static final synchronized void loadTable(Object[][] tableValues)
    {

        // Only the first call with non-null rows fills the table; every later call returns without
        // changes.
        if (table != null)
        {
            return;
        }
        if (tableValues == null)
        {
            return;
        }

        table = new HashMap(tableValues.length);
        for (int i = 0; i < tableValues.length; i++)
        {
            // Each row holds its key at index 0 and its value at index 1; a repeated key keeps the
            // last value.
            table.put( (ResourceKey) tableValues[i][0], tableValues[i][1]);
        }
    }

    /**
     * Until loadTable runs, table is null and every getter throws NullPointerException; getInt
     * also throws when the key is absent, because it unboxes null.
     */
    public static final int getInt(IntKey key)
    {
        return ( (Integer) table.get(key)).intValue();
    }

    public static final java.lang.String getString(StringKey key)
    {
        return (java.lang.String) table.get(key);
    }

    public static final java.awt.Rectangle getRectangle(RectangleKey key)
    {
        return (Rectangle) table.get(key);
    }

    public static final java.awt.Color getColor(ColorKey key)
    {
        return (Color) table.get(key);
    }

    public static final java.awt.Font getFont(FontKey key)
    {
        return (Font) table.get(key);
    }
}
