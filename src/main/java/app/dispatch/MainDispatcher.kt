/*
 * Serves as the base type for main-thread dispatchers that also support delays. Subclasses supply
 * immediate(), and timeouts use Delay's default invokeOnTimeout. The opt-in is needed because
 * Delay is an internal coroutines API.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

@Suppress("RedundantVisibilityModifier")
public sealed class MainDispatcher : MainCoroutineDispatcher(), Delay {
    public abstract fun immediate(): MainDispatcher

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle = super.invokeOnTimeout(timeMillis, block, context)
}
