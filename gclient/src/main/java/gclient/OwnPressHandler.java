package gclient;

/** A widget that handles its own presses: PopupMouseListener leaves them alone. */
interface OwnPressHandler {
}
