package gclient;

/**
 * A key of the theme table (BaseStyle). Keys are created only through the
 * final subclasses, each for one kind of value.
 */
class ThemeKey
{
    ThemeKey(Object marker)
    {
    }
}
