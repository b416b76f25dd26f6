package app.dispatch

import coroutines.g1
import coroutines.m2
import coroutines.x0
import lk.g

/**
 * Sealed, so every subclass is declared in this package and module.
 */
@Suppress("RedundantVisibilityModifier")
public sealed class MainDispatcher : m2(), x0 {
    public abstract fun immediate(): MainDispatcher

    override fun m(
        timeMillis: Long,
        block: Runnable,
        context: g
    ): g1 = super.m(timeMillis, block, context)
}
