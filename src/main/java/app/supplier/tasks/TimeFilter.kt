/*
 * Lists four time-window filter choices, each paired with a string value.
 */
package app.supplier.tasks

enum class TimeFilter(val value: String) {
    ALL("all"),
    DAY("24h"),
    WEEK("week"),
    MONTH("month")
}
