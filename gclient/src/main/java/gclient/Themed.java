package gclient;

/** A widget that follows the theme, kept in a pool: it goes back to the pool when its element is released. */
interface Themed {
	void recycle();
}
