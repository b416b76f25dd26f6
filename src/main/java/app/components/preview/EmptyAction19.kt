/*
 * Invoking this object does nothing, because its invoke body is empty.
 */
package app.components.preview

private object EmptyAction19 {
    operator fun invoke() {}
}
