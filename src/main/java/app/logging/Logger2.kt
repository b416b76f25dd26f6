/*
 * Logs through adapters in two ways. An instance made by createLogger carries its own tag, subTag
 * and adapter set, while the companion functions route through one shared LogAdapterRegistry. Both
 * ask each adapter isLoggable and build the message only for adapters that accept it.
 */
package app.logging

import java.util.Collections
import java.util.LinkedHashSet

class Logger2 private constructor(
    private val tag: String,
    private val subTag: String,
    private val initialAdapters: Set<LogAdapter>
) {
    /**
     * Synchronized LinkedHashSet keeps insertion order and drops duplicate adapters.
     */
    private val adapters =
        Collections.synchronizedSet(LinkedHashSet<LogAdapter>())

    init {
        adapters.addAll(initialAdapters)
    }

    fun addAdapter(adapter: LogAdapter) {
        try {
            adapters.add(adapter)
        } catch (_: Exception) {
        }
    }

    fun notifyAdapters(logLevel: Int = 5, throwable: Throwable? = null, logMessage: () -> String) {
        try {
            // The set's own lock must be held while iterating, since the synchronized wrapper does
            // not guard iterators.
            synchronized(adapters) {
                adapters.iterator().forEach {
                    if (it.isLoggable(logLevel)) {
                        it.log(logLevel, tag, subTag, logMessage.invoke(), throwable)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    fun log(level: Int, logMessage: () -> String) {
        notifyAdapters(level, null, logMessage)
    }

    fun logDefaultLevel(logMessage: () -> String) {
        notifyAdapters(5, null, logMessage)
    }

    companion object {
        private val registry = LogAdapterRegistry()

        fun createLogger(
            tag: String,
            subTag: String,
            adapters: Set<LogAdapter>
        ): Logger2 {
            return Logger2(tag, subTag, adapters)
        }

        @JvmStatic
        fun log(level: Int = 5, throwable: Throwable? = null, logMessage: () -> String) {
            registry.log(level, throwable, logMessage)
        }

        @JvmStatic
        fun logInfo(logMessage: () -> String) {
            // Uses level 5, which LogLevels names "verbose".
            log(5, null, logMessage)
        }

        @JvmStatic
        fun logAt(logLevel: Int, logMessage: () -> String) {
            log(logLevel, null, logMessage)
        }
    }
}
