/*
 * Does nothing when invoked, for callers that require a no-argument action.
 */
package app.components.preview

internal object NoopAction2 : () -> Unit {
    override fun invoke() {}
}
