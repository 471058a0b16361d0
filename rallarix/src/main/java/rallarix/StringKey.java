/*
 * Final key type for String entries read through ResourceTable.getString, with a shared static
 * counter.
 */
package rallarix;

public final class StringKey extends ResourceKey
{
    public static int entry_counter = 0;

    public StringKey()
    {
        super(null);
    }
}
