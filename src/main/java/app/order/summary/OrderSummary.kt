/*
 * Copies the figures an order summary needs out of an Order in one bind call. Some are copied
 * directly and some are derived: the pricing total and COD net pay from OrderUtils, a formatted
 * price label, sums over the order's stops, and several flags. Results are exposed through
 * read-only properties, and some copied fields stay private and are used only by discountTotal or
 * getType. getType chooses the view type from the ride/rental, instant and store fields, so bind
 * must run first for the type to match the order.
 */
package app.order.summary

import app.util.MoneyFormat
import app.util.OrderUtils
import com.garrefen.library.extension.orZero
import com.garrefen.library.extension.toDoubleOrZero
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderPaymentDetails
import com.garrefen.library.model.order.ReimbursementData
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentMethod
import java.util.Locale

class OrderSummary : OrderCheck {
    var serviceIconUrl: String? = null
        private set
    var supplierDescriptionLocale: String? = null
        private set
    var orderTime: Double = 0.0
        private set
    var createTime: Double = 0.0
        private set
    var pricingAmount: Double = 0.0
        private set
    var supplierCodTotal: Double = 0.0
        private set
    var cashPaymentTotal: Double = 0.0
        private set
    var paymentMethod: PaymentMethod? = null
        private set
    var surcharge: Double = 0.0
        private set
    var deliveryType: String? = null
        private set
    var payByCash: Double = 0.0
        private set
    private var payByBalance: Double = 0.0
    private var reimbursement: ReimbursementData? = null
    private var isRideOrRental: Boolean = false
    private var isRental: Boolean = false
    var incentivePoints: Double = 0.0
        private set
    var rentalHours: Double = 0.0
        private set
    var hasSupplierId: Boolean = false
        private set

    private var partnerFee: Double = 0.0
    private var discount: Double = 0.0
    private var userMainAccount: Double = 0.0
    private var userBonusAccount: Double = 0.0
    var summaryLabel: String? = null
        private set
    private var paymentType: String? = null
    var currency: String? = null
        private set
    private var paymentDetail: Payment? = null
    var pickupTime: Double = 0.0
        private set

    var supplierSubTotal: Double = 0.0
        private set

    var serviceName: String? = null
        private set

    private var itemDiscount: Double = 0.0
    var status: String? = null
        private set
    var totalFee: Double = 0.0
        private set
    var totalPay: Double = 0.0
        private set
    var netPay: Double = 0.0
        private set
    private var orderPaymentDetails: OrderPaymentDetails? = null
    private var totalPrice: Double = 0.0
    private var distance: Double = 0.0

    private var isSurgeFlag: Boolean = false
    private var serviceDescription: String? = null
    private var itemFee: Double = 0.0
    private var itemVatFee: Double = 0.0
    private var isPriorityFlag: Boolean = false
    private var partnerDiscount: Double = 0.0
    private var onlinePay: Double = 0.0
    var supplierPaymentType: String? = null
        private set
    private var requestFee: Double = 0.0
    private var hasPaymentTransId = false
    private var storeId = 0
    /**
     * Stays true until bind receives a Boolean as data. Any other data leaves the last value in
     * place.
     */
    private var isInstant: Boolean = true

    /**
     * isSurge and isPriority return flags that bind sets from OrderUtils.hasTransferredCod and
     * OrderUtils.isTransferCodSettled.
     */
    val isSurge get() = isSurgeFlag
    val isPriority get() = isPriorityFlag

    /**
     * With a positive partnerFee, the partner discount is added to itemDiscount; otherwise the
     * order discount is added. For example, with itemDiscount 2, partnerDiscount 3 and discount 5,
     * the result is 5 when partnerFee is 1 and 7 when partnerFee is 0.
     */
    val discountTotal: Double
        get() {
            if (partnerFee > 0) {
                return itemDiscount + partnerDiscount;
            } else {
                return itemDiscount + discount;
            }
        }

    fun bind(order: Order, data: Any?) {
        if (data is Boolean) {
            isInstant = data
        }
        serviceName = order.serviceName
        serviceDescription = order.serviceDescription
        serviceIconUrl = order.serviceIconUrl
        status = order.status
        totalPay = order.totalPay
        totalFee = order.totalFee
        supplierSubTotal = order.supplierSubTotalPrice
        // netPay is computed by OrderUtils.sumCompletedCod rather than read from a single order
        // field.
        netPay = OrderUtils.sumCompletedCod(order)
        supplierPaymentType = order.supplierPaymentType
        currency = order.currency
        orderTime = order.orderTime
        createTime = order.createTime
        pricingAmount = OrderUtils.sumTotalAmount(order)
        val path = order.path
        // Sums only the stops whose supplierCOD is zero or negative, so the total is never above
        // 0. For example, stop values 5, -2 and -3 give -5. A null path gives 0.
        supplierCodTotal = path?.filter { it.supplierCOD <= 0 }?.sumOf { it.supplierCOD } ?: 0.0
        // A leading ~ marks orders that have an item request. For example, currency "$" with an
        // amount that MoneyFormat renders as 12.50 gives "~$12.50", or "$12.50" without a request.
        val currencyAmountLabel = "${if (order.hasItemRequest()) "~" else ""}${order.currency}${
            MoneyFormat.formatAmount(
                pricingAmount
            )
        }"
        summaryLabel = currencyAmountLabel
        itemFee = order.itemFee
        distance = order.distance
        totalPrice = order.totalPrice
        partnerFee = order.partnerFee
        itemDiscount = order.itemDiscount
        partnerDiscount = order.partnerDiscount
        discount = order.getDiscount()
        userMainAccount = order.userMainAccount
        userBonusAccount = order.userBonusAccount
        itemVatFee = order.itemVATFee
        storeId = order.getStoreId()
        onlinePay = order.onlinePay
        // Lowercased using the default locale. A null payment type stays null.
        paymentType = order.paymentType?.lowercase(Locale.getDefault())
        hasPaymentTransId = order.paymentTransId != null
        surcharge = order.surcharge

        // When the order has no provider, supplierDescriptionLocale keeps whatever an earlier bind
        // set.
        order.provider?.let {
            supplierDescriptionLocale = it.getSupplierDescriptionLocale()
        }
        requestFee = order.getRequest_fee()
        paymentMethod = order.paymentMethod
        paymentDetail = order.paymentDetail
        orderPaymentDetails = order.orderPaymentDetails
        // Sums the cash payments of this order's stops
        cashPaymentTotal = 0.0
        // The total is reset before summing so that binding again does not add to the old total. A
        // null path leaves it at 0.
        for (stop in order.path.orEmpty()) {
            cashPaymentTotal += stop.cashPayment
        }
        isSurgeFlag = OrderUtils.hasTransferredCod(order)
        isPriorityFlag = OrderUtils.isTransferCodSettled(order)
        deliveryType = order.provider?.deliveryType
        payByCash = order.payByCash
        payByBalance = order.payByBalance
        reimbursement = order.reimbursement
        isRideOrRental = order.isRide() || order.isRental()
        // isRental is true only when the provider's deliveryType equals "RENTAL" exactly. It is
        // separate from order.isRental(), which feeds isRideOrRental instead.
        isRental = order.provider?.deliveryType == "RENTAL"
        hasSupplierId = !order.supplierId.isNullOrBlank()
        // A missing incentive reward or missing points become 0.
        incentivePoints = order.incentiveReward?.incentivePoint.orZero()
        rentalHours = order.hoursOfRental.toDoubleOrZero()

        // timestamps
        pickupTime = order.pickupTime
    }

    override fun getType(): Int {
        // Conditions are tried in order. A ride or rental gives 40. Otherwise an instant order
        // gives 40 when isRental is set and 2 when it is not. A non-instant order gives 13 with a
        // positive storeId and 14 without one.
        return when {
            isRideOrRental -> 40
            isInstant -> {
                if (isRental) {
                    40
                } else {
                    2
                }
            }

            storeId > 0 -> 13
            else -> 14
        }
    }
}
