/*
 * Holds one list row's nullable data; only selected changes after construction.
 */
package checkout

class ListItem(
    val title: String?,
    val subtitle: String?,
    val iconRes: Int?,
    val count: Int?,
    var selected: Boolean,
) {
    val textSize = 14f
}
