/*
 * Prints to logcat through LogUtils without the subTag, gated only by the hd.c.a checks and
 * ignoring the requested level.
 */
package app.logging

class DefaultLogAdapter : LogAdapter {
    override fun log(
        level: Int,
        tag: String,
        subTag: String,
        message: String,
        throwable: Throwable?
    ) {
        try {
            LogUtils.print(level, tag, "", message, throwable)
        } catch (ex: Exception) {
        }
    }

    override fun isLoggable(logLevel: Int): Boolean {
        return (hd.c.a.a() || hd.c.a.c()) && hd.c.a.d()
    }
}
