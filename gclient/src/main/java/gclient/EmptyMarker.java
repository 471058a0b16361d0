/*
 * A package-private class with no fields, whose only constructor does nothing.
 */
package gclient;

class EmptyMarker {
  EmptyMarker() {
  }

}
