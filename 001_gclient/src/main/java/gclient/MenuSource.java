package gclient;

import java.util.Vector;

/** A widget that gives the items of its popup menu (a null item stands for a separator). */
interface MenuSource {
	Vector getMenuItems();
}
