package gclient;

/** A widget that shows an element's state (StatusCell, TextLabel and the node buttons). */
interface Displayable {
}
