package app.fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.WeakHashMap
import jb.FbEventCategory
import jb.FbEvents
import jb.FbLog

object FensaTix {
    private var enabled = false
    /**
     * Weak keys let reporters be garbage-collected; membership follows their equals() and
     * hashCode().
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(t: Throwable?, reporter: Any) {
        // Before enable(), reporters are not recorded, so isReported stays false.
        if (!enabled) {
            return
        }

        reportedObjects.add(reporter)
        if (FacebookSdk.p()) {
            FbLog.logThrowable(t)
            FbEvents.logError(t, FbEventCategory.FensaTix).send()
        }
        rethrowOnMainThread(t)
    }

    @JvmStatic
    fun shouldRethrow(): Boolean {
        // Always false, so rethrowOnMainThread never posts.
        return false
    }

    @JvmStatic
    fun isReported(reporter: Any): Boolean {
        return reportedObjects.contains(reporter)
    }

    @JvmStatic
    fun rethrowOnMainThread(t: Throwable?) {
        if (!shouldRethrow()) {
            return
        }

        // Throwing inside the posted runnable crashes the main thread with the original cause
        // wrapped.
        Handler(Looper.getMainLooper())
            .post { throw RuntimeException(t) }
    }
}
