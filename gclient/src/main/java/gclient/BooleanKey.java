package gclient;

/** A key of a boolean in the theme table. */
public final class BooleanKey extends ThemeKey {

	public BooleanKey() {
		super(null);
	}
}
