/*
 * An item collection that also takes a string through accept.
 */
package gclient;

public interface PathSink extends ItemCollection
{
  public abstract void accept(String s);
}
