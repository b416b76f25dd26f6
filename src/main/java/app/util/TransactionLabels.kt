/*
 * Maps transaction type strings to their localized display names. Each type constant on
 * Transaction is matched to one string resource. A type with no match, null included, comes back
 * unchanged, with null turned into an empty string. The label comes from the passed context's
 * resources, so it follows that context's locale. A new transaction type needs its own branch and
 * string resource, or it shows as its raw type text.
 */
package app.util

import android.content.Context
import com.garrefen.library.model.Transaction
import com.garrefen.supplier.R

/** The shown name of a transaction type (the Transaction.TYPE_* values); any other type shows as it is. */
object TransactionLabels {
    /**
     * Gives the raw type for an unknown value, so the caller always gets text and never an
     * exception from a missing resource.
     */
    fun getTransactionLabel(context: Context, type: String?): String {
        // Strings are compared by value, so the type must exactly match a constant, case included.
        // The else branch returns early, before any resource lookup.
        val resId = when (type) {
            Transaction.TYPE_PAY_LOAN -> R.string.transaction_type_pay_loan
            Transaction.TYPE_ORDER_CREATE -> R.string.transaction_type_order_create
            Transaction.TYPE_COD_PAYMENT -> R.string.transaction_type_cod_payment
            Transaction.TYPE_CLAIM_INSURANCE -> R.string.transaction_type_claim_insurance
            Transaction.TYPE_LOAN_DISBURSEMENT -> R.string.transaction_type_loan_disbursement
            Transaction.TYPE_REFUND_INSURANCE -> R.string.transaction_type_refund_insurance
            Transaction.TYPE_WITHDRAWAL -> R.string.transaction_type_withdrawal
            Transaction.TYPE_PAY_INSURANCE -> R.string.transaction_type_pay_insurance
            Transaction.TYPE_ORDER_PAYMENT -> R.string.transaction_type_order_payment
            Transaction.TYPE_ORDER_CANCEL -> R.string.transaction_type_order_cancel
            Transaction.TYPE_ORDER_FAIL -> R.string.transaction_type_order_fail
            Transaction.TYPE_ORDER_UPDATE -> R.string.transaction_type_order_update
            Transaction.TYPE_ORDER_UPDATE_REFUND -> R.string.transaction_type_order_update_refund
            Transaction.TYPE_REFUND_COD -> R.string.transaction_type_refund_cod
            Transaction.TYPE_REFERRAL -> R.string.transaction_type_referral
            Transaction.TYPE_DEPOSIT -> R.string.transaction_type_deposit
            Transaction.TYPE_REWARD -> R.string.transaction_type_reward
            Transaction.TYPE_INCENTIVE -> R.string.transaction_type_incentive
            Transaction.TYPE_ORDER_RECEIVABLE -> R.string.transaction_type_order_receivable
            Transaction.TYPE_SUBSCRIPTION -> R.string.transaction_type_subscription
            Transaction.TYPE_WITHDRAWAL_COD -> R.string.transaction_type_withdrawal_cod
            Transaction.TYPE_RECALL -> R.string.transaction_type_recall
            Transaction.TYPE_REFILL -> R.string.transaction_type_refill
            Transaction.TYPE_ORDER_TIP -> R.string.transaction_type_order_tip
            Transaction.TYPE_TRANSFER_COD -> R.string.transaction_type_transfer_cod
            Transaction.TYPE_ORDER_COD_DISCREPANCY_PAYMENT -> R.string.transaction_type_order_cod_discrepancy_payment
            Transaction.TYPE_ORDER_REIMBURSEMENT -> R.string.transaction_type_order_reimbursement
            Transaction.TYPE_COMMISSION -> R.string.transaction_type_commission
            Transaction.TYPE_WITHDRAWAL_DEPOSIT -> R.string.transaction_type_withdrawal_deposit
            Transaction.TYPE_ORDER_TIP_PIT -> R.string.transaction_type_order_tip_pit
            else -> return type.orEmpty()
        }
        // Only reached with a resource id from one of the matched branches.
        return context.getString(resId)
    }
}
