/*
 * Holds a set of adapters and fans each message out to those that accept its level.
 */
package app.logging

class LogAdapterRegistry {
    private val logAdapters = hashSetOf<LogAdapter>()

    fun addLogAdapter(logAdapter: LogAdapter) {
        try {
            logAdapters.add(logAdapter)
        } catch (_: Exception) {
        }
    }

    /**
     * The message lambda runs only for accepting adapters, once per adapter. Any exception ends
     * the loop and skips the remaining adapters.
     */
    fun log(level: Int, throwable: Throwable?, logMessage: () -> String) {
        try {
            logAdapters.iterator().forEach {
                if (it.isLoggable(level)) {
                    it.log(
                        level,
                        "MoEngage",
                        "",
                        logMessage.invoke(),
                        throwable
                    )
                }
            }
        } catch (_: Exception) {
        }
    }
}
