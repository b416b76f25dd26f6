@file:JvmName("MainDispatchers")
@file:Suppress("RedundantVisibilityModifier", "DEPRECATION")

package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * Null if creating the handler or dispatcher throws; callers must check before use.
 */
@JvmField
public val mainDispatcher: HandlerDispatcher? = kotlin.runCatching {
    createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
}.getOrNull()

/**
 * Create a new [Handler] for the given [Looper]. If the `runningJB` parameter is true, an asynchronous handler is
 * created where the platform offers one.
 */
public fun createHandler(looper: Looper, runningJB: Boolean): Handler =
    if (!runningJB) Handler(looper) else when (Build.VERSION.SDK_INT >= 28) {
        // API 28+: the public static Handler.createAsync, found reflectively; a failure here is
        // not caught and propagates.
        true -> Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
        else -> try {
            // Older levels use the hidden (Looper, Callback, async) constructor with async = true;
            // if it is absent, this falls back to a synchronous Handler.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }

/**
 * Create a new [HandlerDispatcher] for [handler] with the given [name].
 */
public fun createDispatcher(handler: Handler, name: String?): HandlerDispatcher =
    handler.asCoroutineDispatcher(name)
