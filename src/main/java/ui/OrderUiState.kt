package ui

import app.order.summary.OrderCheck

/**
 * What OrderDetailViewModel shows of the order: its status and COD text, the rows of the detail
 * list (actions), the unread chat count, whether the order can still be accepted or stopped, and
 * the proof-of-return banner (porVisible, porType).
 */
data class OrderUiState(
    val orderId: String? = null,
    val status: String? = null,
    val statusText: String? = null,
    val actions: List<OrderCheck>? = null,
    val count: Int = 0,
    val canAccept: Boolean = false,
    val stopAccept: Boolean = false,
    val porVisible: Boolean = false,
    val porType: String = "",
    val loading: Boolean = false,
)
