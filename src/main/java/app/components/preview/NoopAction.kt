/*
 * Does nothing when invoked, for callers that require a no-argument action.
 */
package app.components.preview

internal object NoopAction : () -> Unit {
    override fun invoke() {}
}
