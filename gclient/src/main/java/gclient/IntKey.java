/*
 * A theme key made with no argument, passing null to ThemeKey.
 */
package gclient;

public final class IntKey extends ThemeKey {
  public IntKey() {
    super(null);
  }
}
