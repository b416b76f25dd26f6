/*
 * Acts as a coroutine exception handler that, only on API 26 and 27, hands exceptions to the
 * handler returned by Thread's getUncaughtExceptionPreHandler. It finds that method by reflection,
 * caches the result, and does nothing on any other version.
 */
package app.dispatch

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

@Suppress("RedundantVisibilityModifier")
public class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    @Volatile
    private var preHandler: Any? = this // this means the lookup has not run yet; null means no handler

    private fun findPreHandler(): Method? {
        val current = preHandler
        // After the first lookup, the cached Method is returned without further reflection. The
        // cached value is null if the method is missing, is not both public and static, or the
        // lookup throws.
        if (current !== this) return current as Method?
        val method = runCatching {
            Thread::class.java
                .getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { it.modifiers and Modifier.PUBLIC != 0 && it.modifiers and Modifier.STATIC != 0 }
        }.getOrNull()
        preHandler = method
        return method
    }

    override fun handleException(context: CoroutineContext, exception: Throwable): Unit {
        if (Build.VERSION.SDK_INT in 26..27) {
            // The method is invoked with null because it is static. A null result, or one that is
            // not an UncaughtExceptionHandler, is skipped.
            val uncaughtExceptionHandler = findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler
            uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
