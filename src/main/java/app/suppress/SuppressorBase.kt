/*
 * Attaches a suppressed exception to a cause through reflection. Throwable's addSuppressed is
 * looked up once, when the private holder object is first used. If the lookup finds nothing, the
 * call does nothing. createStrategy returns the default Random, and subclasses may override either
 * method.
 */
package app.suppress

import kotlin.random.Random

internal open class SuppressorBase {
    private object SuppressionMethods {
        @JvmField
        val getSuppressedMethod =
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
        @JvmField
        val addSuppressedMethod =
            Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): Random = Random.Default
}
