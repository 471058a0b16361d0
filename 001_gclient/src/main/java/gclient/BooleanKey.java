package gclient;

/**
 * <code>ThemeKey</code> subclass created with a <code>null</code> argument.
 */
public final class DefaultDialog extends ThemeKey {

	public DefaultDialog() {
		super(null);
	}
}
