/*
 * Keeps one static theme table shared by every subclass: applyTheme fills it from {key, value}
 * rows, and the getters cast the value they look up.
 */
package gclient;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.HashMap;

/**
 * The theme table: values under their keys (ThemeKey), filled once by the
 * first subclass that loads.
 */
public abstract class BaseStyle
{
    private static HashMap table = null;

    protected static final synchronized void applyTheme(Object[][] values)
    {
        // Only the first non-null call fills the table; later calls change nothing.
        if (table != null || values == null)
            return;
        table = new HashMap(values.length);
        for (int i = 0; i < values.length; i++)
            table.put((ThemeKey) values[i][0], values[i][1]);
    }

    public static final String getString(TextKey key)
    {
        // Before any applyTheme the table is null, and lookups throw.
        return (String) table.get(key);
    }

    public static final Rectangle getBounds(BoundsKey key)
    {
        return (Rectangle) table.get(key);
    }

    public static final Font getFont(FontKey key)
    {
        return (Font) table.get(key);
    }
}
