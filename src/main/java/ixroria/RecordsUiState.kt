/*
 * Bundles orders with two loading flags; defaults: empty, done, idle.
 */
package ixroria

import com.garrefen.library.model.Order

data class RecordsUiState(
    val orders: List<Order> = emptyList(),
    val doneLoading: Boolean = true,
    val loading: Boolean = false,
)
