/*
 * Prints to logcat through LogUtils when logConfig and the hd.c.a checks permit the level.
 */
package app.logging

class ConfigLogAdapter(private val logConfig: rc.h) : LogAdapter {
    override fun log(
        level: Int,
        tag: String,
        subTag: String,
        message: String,
        throwable: Throwable?
    ) {
        try {
            LogUtils.print(level, tag, subTag, message, throwable)
        } catch (_: Exception) {
        }
    }

    override fun isLoggable(logLevel: Int): Boolean {
        // With logConfig.a() of 3, levels 1–3 pass and levels 4–5 fail.
        return (logConfig.b() || hd.c.a.a()) && logConfig.a() >= logLevel && hd.c.a.d()
    }
}
