package rallarix;

class ResourceKey
{
    // keys are only created through the subclasses in this package
    private ResourceKey()
    {
    }

    ResourceKey(Marker marker)
    {
        this();
    }
}
