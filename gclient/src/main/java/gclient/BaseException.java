package gclient;

/**
 * Base of the client's exceptions; controlFlag is the reader's flow flag (0: read on).
 */
class BaseException extends Exception {
	static int controlFlag;

}
