package gclient;

/** An element that keeps an option: activating it saves the option (ElementActivationListener). */
interface ToggleOption {
	void saveOption();
}
