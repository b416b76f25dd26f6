/*
 * Invoking this object does nothing, because its invoke body is empty.
 */
package app.components.preview

private object EmptyAction13 {
    operator fun invoke() {}
}
