/*
 * Holds a single TreeMap reference that static accessors read and replace; setMap returns the new
 * map.
 */
package rallarix;

import java.util.TreeMap;

class MapHolder
{
    TreeMap MAP;

    static TreeMap getMap(MapHolder holder)
    {
        return holder.MAP;
    }

    static TreeMap setMap(MapHolder holder, TreeMap map)
    {
        return holder.MAP = map;
    }
}
