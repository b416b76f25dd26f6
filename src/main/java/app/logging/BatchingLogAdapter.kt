/*
 * Collects log messages into a pending list and uploads them in batches. log hands the work to a
 * single-thread executor, so enqueueing runs off the caller's thread and in submission order.
 * enqueueLog appends under the lock and calls flushLogs at the batch size. flushLogs snapshots and
 * clears the list, then hands the batch to a separate executor for upload.
 */
package app.logging

import android.content.Context
import java.util.Collections
import java.util.concurrent.Executors
import oe.r_2
import pd.a0

class BatchingLogAdapter(
    private val context: Context,
    private val sdkInstance: a0
) : LogAdapter {
    private var logCount = 0
    private val pendingLogs =
        Collections.synchronizedList(mutableListOf<ud.a_2>())
    private val lock = Any()
    private val executor = Executors.newSingleThreadExecutor()

    override fun log(
        level: Int,
        tag: String,
        subTag: String,
        message: String,
        throwable: Throwable?
    ) {
        executor.submit(Runnable { enqueueLog(level, message, throwable) })
    }

    override fun isLoggable(logLevel: Int): Boolean {
        return sdkInstance.c().d()
            .b() && sdkInstance.c().d().a() >= logLevel
    }

    private fun enqueueLog(
        level: Int,
        message: String,
        throwable: Throwable?
    ) {
        synchronized(lock) {
            // Blank messages are dropped before counting, so they never add toward a batch.
            if (message.isBlank()) {
                return
            }
            try {
                // A level without a name, such as 7, is stored as "verbose".
                val logLevel =
                    LogLevels.levelNames[level] ?: "verbose"
                pendingLogs.add(
                    ud.a_2(
                        logLevel,
                        r_2.a(),
                        ud.b(message, LogUtils.stackTraceToString(throwable))
                    )
                )
                logCount++
                // Pending logs are sent in batches of 30.
                if (logCount == 30) {
                    flushLogs()
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun flushLogs() {
        // Copied before clearing, so the upload task works on its own list.
        val logsToSend = ArrayList(pendingLogs)
        logCount = 0
        pendingLogs.clear()
        uploadLogs(logsToSend)
    }

    private fun uploadLogs(logbatch: List<ud.a_2>) {
        if (logbatch.isEmpty()) {
            return
        }
        try {
            // Upload errors are swallowed, so a failed batch is neither retried nor restored.
            hd.b.a_5.a().submit(Runnable {
                try {
                    tc.l.a.h(context, sdkInstance).w0(logbatch)
                } catch (_: Exception) {
                }
            })
        } catch (_: Exception) {
        }
    }

    /**
     * Sends whatever is pending, even fewer than 30 entries, and resets the count.
     */
    fun flush() {
        flushLogs()
    }
}
