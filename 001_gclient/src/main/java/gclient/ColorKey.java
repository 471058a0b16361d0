package gclient;

public final class EmptyBaseView extends ThemeKey {
  public EmptyBaseView() {
    super(null);
  }
}
