package gclient;

/**
 * AppCommands under the name the reset tag calls it by.
 */
class ClientState extends AppCommands {
}
