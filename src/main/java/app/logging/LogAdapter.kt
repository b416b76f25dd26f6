/*
 * Contract for log sinks: callers ask isLoggable for a level before handing the message to log.
 */
package app.logging

interface LogAdapter {
    fun log(level: Int, tag: String, subTag: String, message: String, throwable: Throwable?)

    fun isLoggable(logLevel: Int): Boolean
}
