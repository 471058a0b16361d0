package gclient;

/**
 * <code>BaseDialog</code> subclass created with a <code>null</code> argument.
 */
public final class DefaultDialog extends BaseDialog {

	public DefaultDialog() {
		super(null);
	}
}
