/*
 * A final ThemeKey whose constructor passes null up to ThemeKey.
 */
package gclient;

public final class ColorKey extends ThemeKey {
  public ColorKey() {
    super(null);
  }
}
