package rallarix;

import java.util.TreeMap;

class MapHolder
{
    private TreeMap map;

    static TreeMap getMap(MapHolder holder)
    {
        return holder.map;
    }

    static TreeMap setMap(MapHolder holder, TreeMap map)
    {
        return holder.map = map;
    }
}
