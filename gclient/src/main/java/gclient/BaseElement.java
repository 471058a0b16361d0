package gclient;

/** Base of the elements that hold nothing of their own (ExtensionPanel, SimpleElement). */
class BaseElement {
}
