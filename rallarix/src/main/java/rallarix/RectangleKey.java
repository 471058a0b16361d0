/*
 * Final key type whose instances look up Rectangle values through ResourceTable.getRectangle.
 */
package rallarix;

public final class RectangleKey extends ResourceKey
{
    public RectangleKey()
    {
        super(null);
    }
}
