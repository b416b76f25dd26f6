/*
 * Exposes a count alongside a lazily iterated sequence of covariant values.
 */
package app.collection

interface ValueSource<out T> {
    val count: Int
    val values: Sequence<T>
}
