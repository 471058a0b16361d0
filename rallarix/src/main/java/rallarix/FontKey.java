/*
 * Final key type whose instances look up Font values through ResourceTable.getFont.
 */
package rallarix;

public final class FontKey extends ResourceKey
{
    public FontKey()
    {
        super(null);
    }
}
