/*
 * Subclass of BaseElement that adds no members or behavior of its own.
 */
package gclient;

class ExtensionPanel extends BaseElement { }
