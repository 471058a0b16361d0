/*
 * Final key type whose instances look up int values through ResourceTable.getInt.
 */
package rallarix;

public final class IntKey extends ResourceKey
{
    public IntKey()
    {
        super(null);
    }
}
