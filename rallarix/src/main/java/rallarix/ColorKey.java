/*
 * Final key type whose instances look up Color values through ResourceTable.getColor.
 */
package rallarix;

public final class ColorKey extends ResourceKey
{
    public ColorKey()
    {
        super(null);
    }
}
