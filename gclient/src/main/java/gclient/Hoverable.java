package gclient;

/** A kind of widget; nothing is called through it. */
interface Hoverable {
}
