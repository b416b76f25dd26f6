/*
 * Lists the two sort orders, each paired with its string value.
 */
package app.supplier.tasks

enum class SortMode(val value: String) {
    NEARBY("nearby"),
    TIME("time")
}
