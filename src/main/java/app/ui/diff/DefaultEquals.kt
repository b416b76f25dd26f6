/*
 * Equality predicate using ==, which calls equals and accepts nulls.
 */
package app.ui.diff

class DefaultEquals<T> : (T, T) -> Boolean {
    override fun invoke(p1: T, p2: T): Boolean = p1 == p2
}
