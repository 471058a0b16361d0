/*
 * Empty class with no fields, methods or declared constructors.
 */
package gclient;

class ReservedHolder { }
