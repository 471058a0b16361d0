package gclient;

/** A widget that follows the theme. */
interface Themed {
}
