/*
 * Logging front whose two real entry points, logInfo and logError, have empty bodies, so nothing
 * is recorded. Each other method is an alias that forwards to one of them. Calls are free of side
 * effects, whatever tag or message is passed.
 */
package app.util

/** Logger whose methods do nothing. */
object Logger2 {
    /**
     * Static, so Java callers can skip INSTANCE.
     */
    @JvmStatic
    fun logInfo(tag: String?, message: String?) {

    }

    /**
     * With JvmOverloads, Java callers also get a two-argument form with no error.
     */
    @JvmStatic
    @JvmOverloads
    fun logError(tag: String?, message: String?, error: Throwable? = null) {

    }

    @JvmStatic
    fun log(tag: String?, message: String?) = logInfo(tag, message)

    @JvmStatic
    fun d(tag: String?, message: String?) = logInfo(tag, message)

    @JvmStatic
    fun debug(tag: String?, message: String?) = logInfo(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String?) = logInfo(tag, message)

    @JvmStatic
    fun a(tag: String?, message: String?) = logInfo(tag, message)

    /**
     * e passes no throwable; use error or exception to pass one.
     */
    @JvmStatic
    fun e(tag: String?, message: String?) = logError(tag, message, null)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, message: String?, error: Throwable? = null) = logError(tag, message, error)

    @JvmStatic
    fun exception(tag: String?, message: String?, error: Throwable?) = logError(tag, message, error)

    @JvmStatic
    fun logException(tag: String?, message: String?, error: Throwable?) = logError(tag, message, error)
}
