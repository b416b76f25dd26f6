/*
 * Gated reporting of caught throwables. Nothing happens until enable is called. Each reporter is
 * then recorded in a set whose weak keys do not keep reporters alive, and, if Facebook automatic
 * event logging is on, the throwable is analyzed and saved as CrashShield instrument data. It is
 * then passed to rethrowOnMainThread.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {
    private var enabled = false
    /**
     * Backed by WeakHashMap, so entries go away once the reporter is garbage-collected.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(t: Throwable?, reporter: Any) {
        if (!enabled) {
            return
        }

        // Recorded before the logging check, so isReported is true even when nothing is saved.
        reportedObjects.add(reporter)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }
        rethrowOnMainThread(t)
    }

    @JvmStatic
    fun shouldRethrow(): Boolean {
        return false
    }

    @JvmStatic
    fun isReported(reporter: Any): Boolean {
        return reportedObjects.contains(reporter)
    }

    /**
     * Rethrows only when shouldRethrow is true, by posting a RuntimeException wrapping t onto the
     * main looper. shouldRethrow returns false, so this returns right away.
     */
    @JvmStatic
    fun rethrowOnMainThread(t: Throwable?) {
        if (!shouldRethrow()) {
            return
        }

        Handler(Looper.getMainLooper())
            .post { throw RuntimeException(t) }
    }
}
