package gclient;

/** A menu whose current choice is applied when one of its items is used (DelegatingActionListener). */
abstract class MenuSelector {
	Object current;

	abstract void apply(Object choice);

	static Object currentOf(MenuSelector selector) {
		return selector.current;
	}
}
