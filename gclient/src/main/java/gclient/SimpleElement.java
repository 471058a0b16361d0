/*
 * Declares a concrete element type whose behaviour is all inherited from BaseElement.
 */
package gclient;

class SimpleElement extends BaseElement
{
}
