package gclient;

/** A widget that decides whether its popup menu opens at a point. */
interface PopupAcceptor {
	boolean acceptsPopupAt(int x, int y);
}
