/*
 * Checked exception with no message or fields of its own.
 */
package rallarix;

class InstallException extends Exception
{
}
