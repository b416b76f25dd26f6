/*
 * Invoking this object does nothing, because its invoke body is empty.
 */
package app.components.preview

private object EmptyAction5 {
    operator fun invoke() {}
}
