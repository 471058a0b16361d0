package gclient;

public final class EmptyBaseView extends BaseDialog {
  public EmptyBaseView() {
    super(null);
  }
}
