package gclient;

/** A key of a font in the theme table. */
public final class FontKey extends ThemeKey
{
    public FontKey()
    {
        super(null);
    }
}
