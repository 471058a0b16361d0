package gclient;

/** A key of a bounds in the theme table. */
public final class BoundsKey extends ThemeKey
{
    public BoundsKey()
    {
        super(null);
    }
}
