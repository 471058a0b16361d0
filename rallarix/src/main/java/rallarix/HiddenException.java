/*
 * Checked exception with no message or fields; FatalException extends it.
 */
package rallarix;

class HiddenException extends Exception
{
}
