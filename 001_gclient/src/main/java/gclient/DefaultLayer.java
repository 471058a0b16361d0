package gclient;

public final class DefaultLayer extends BaseDialog {
  public DefaultLayer() {
    super(null);
  }
}
