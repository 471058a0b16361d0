package gclient;

/** A key of a bounds in the theme table. */
public final class BoundsKey extends BaseDialog
{
    public BoundsKey()
    {
        super(null);
    }
}
