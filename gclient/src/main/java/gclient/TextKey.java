package gclient;

/** A key of a text in the theme table. */
public final class TextKey extends ThemeKey
{
    public TextKey()
    {
        super(null);
    }
}
