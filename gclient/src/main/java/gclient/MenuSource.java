package gclient;

import java.util.Vector;

/**
 * A widget that gives the items of its right-click menu.
 */
interface MenuSource {
	/** @return the menu items, a null item for a separator */
	Vector getMenuItems();
}
