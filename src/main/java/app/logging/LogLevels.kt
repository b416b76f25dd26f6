/*
 * Two inverse maps between level names and the numbers 0–5. Higher numbers are more verbose, and
 * adapters pass a message when the configured level is at least its number.
 */
package app.logging

internal object LogLevels {
    @JvmStatic
    val levelValues: HashMap<String, Int> = hashMapOf(
        "no_log" to 0,
        "error" to 1,
        "warn" to 2,
        "info" to 3,
        "debug" to 4,
        "verbose" to 5
    )

    @JvmStatic
    val levelNames: HashMap<Int, String> = hashMapOf(
        0 to "no_log",
        1 to "error",
        2 to "warn",
        3 to "info",
        4 to "debug",
        5 to "verbose"
    )
}
