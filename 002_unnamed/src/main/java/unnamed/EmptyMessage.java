/*
 * An empty package-private class with no fields or methods.
 */
package unnamed;

class EmptyMessage {
}
