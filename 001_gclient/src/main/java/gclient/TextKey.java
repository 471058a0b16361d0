package gclient;

/** A key of a text in the theme table. */
public final class TextKey extends BaseDialog
{
    public TextKey()
    {
        super(null);
    }
}
