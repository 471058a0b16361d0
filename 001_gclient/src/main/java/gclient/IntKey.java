package gclient;

public final class DefaultLayer extends ThemeKey {
  public DefaultLayer() {
    super(null);
  }
}
