/*
 * Read-only order record; merchantId and receiptUrl are private, so outside code cannot read them.
 */
package checkout

class OrderInfo(
    private val merchantId: String?,
    val status: Int,
    val merchantName: String?,
    val orderId: String,
    val timestamp: Long?,
    private val receiptUrl: String?,
    val description: String?,
    val note: String?,
)
