/*
 * Holds only the count of hidden orders that the warning row shows.
 */
package app.supplier.tasks

data class HiddenOrderItem(val hiddenOrdersCount: Int)
