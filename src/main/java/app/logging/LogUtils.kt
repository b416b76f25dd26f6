/*
 * Formats log output and writes it to android.util.Log. stackTraceToString turns a throwable into
 * text for stored logs, and print chooses the Log call by level, splitting long debug and verbose
 * text through printChunked.
 */
package app.logging

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

internal object LogUtils {
    // Returns an empty string when any cause is an UnknownHostException.
    @JvmStatic
    fun stackTraceToString(throwable: Throwable?): String {
        if (throwable == null) return ""
        var exception = throwable
        // Walks the whole cause chain, not just the top throwable.
        while (exception != null) {
            if (exception is UnknownHostException) return ""
            exception = exception.cause
        }
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        throwable.printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

    @JvmStatic
    fun print(
        logLevel: Int,
        tag: String,
        subTag: String,
        message: String,
        throwable: Throwable?
    ) {
        // Prefixes the subTag when present: subTag "Core" and message "x" give "Core x".
        val tagWithSdkVersion = if (!subTag.isBlank()) subTag + " " + message else message
        // A blank message logs nothing, even when a throwable is given.
        if (message.isBlank()) return
        // Only levels 1–5 print, so 0 and any other value are silent, and only level 1 passes the
        // throwable to Log.
        when (logLevel) {
            1 -> {
                if (throwable != null) {
                    android.util.Log.e(tag, tagWithSdkVersion, throwable)
                } else {
                    android.util.Log.e(tag, tagWithSdkVersion)
                }
            }

            2 -> android.util.Log.w(tag, tagWithSdkVersion)

            3 -> android.util.Log.i(tag, tagWithSdkVersion)

            4 -> printChunked(android.util.Log.DEBUG, tag, tagWithSdkVersion)

            5 -> printChunked(android.util.Log.VERBOSE, tag, tagWithSdkVersion)
        }
    }

    // Prints the message in pieces of at most 4000 characters.
    private fun printChunked(
        priority: Int,
        tag: String,
        message: String
    ) {
        var remainingMessage = message
        // A 9000-char message prints as 4000, 4000 and 1000 chars; a message of exactly 4000
        // prints once.
        while (remainingMessage.length > 4000) {
            android.util.Log.println(priority, tag, remainingMessage.substring(0, 4000))
            remainingMessage = remainingMessage.substring(4000)
        }
        android.util.Log.println(priority, tag, remainingMessage)
    }
}
