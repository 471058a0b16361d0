/*
 * Checked exception that carries no message, fields or extra behaviour.
 */
package rallarix;

class ReadException extends Exception
{
}
