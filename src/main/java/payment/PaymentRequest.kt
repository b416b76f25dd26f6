/*
 * Groups the values one payment request carries in mutable properties: gateway, payer and payee,
 * quantity, identifiers, two ArrayLists, fee, recurring flag and pay code. Gateway, payer, payee,
 * orderId and fee may be null.
 */
package payment

import checkout.OrderInfo
import checkout.Product
import checkout.StatusMessage
import gateway.PaymentGateway
import java.util.ArrayList

internal class PaymentRequest(
    var gateway: PaymentGateway?,
    var quantity: Int,
    var content: String,
    var payer: OrderInfo?,
    var payee: Product?,
    var orderId: String?,
    var transaction: String,
    var listService: ArrayList<StatusMessage>,
    var listMethod: ArrayList<Product>,
    var fee: StatusMessage?,
    var recurring: Boolean,
    var payCode: String
)
