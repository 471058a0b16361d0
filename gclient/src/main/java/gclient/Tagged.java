/*
 * Marker interface with no members, used for type checks only.
 */
package gclient;

public interface Tagged
{
}
