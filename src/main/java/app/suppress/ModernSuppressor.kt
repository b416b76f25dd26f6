/*
 * Skips reflection by calling Throwable.addSuppressed directly to attach exception to cause.
 */
package app.suppress

internal open class ModernSuppressor : SuppressorBase() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
