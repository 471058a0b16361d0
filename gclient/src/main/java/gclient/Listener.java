package gclient;

/**
 * Owner of a drop target (RejectDropAdapter keeps it).
 */
interface Listener {
}
