/*
 * Maps payment categories to lowercase string codes and looks up a constant by its code, giving
 * null for an unknown one.
 */
package com.garrefen.library.model.payment

enum class PaymentType(val type: String) {
    TYPE_TOP_UP("top-up"),
    TYPE_SUBSCRIPTION("subscription"),
    TYPE_WITHDRAWAL("withdrawal"),
    TYPE_LOAN("loan"),
    TYPE_INSURANCE("insurance"),
    TYPE_COD("cod"),
    TYPE_DEPOSIT("deposit"),
    TYPE_REIMBURSEMENT("reimbursement"),
    TYPE_POD("pod");

        companion object {
            fun valueOfOrNull(type: String): PaymentType? {
                // The return inside the lambda leaves valueOfOrNull on the first exact,
                // case-sensitive match.
                PaymentType.values().map {
                    if (it.type == type) {
                        return it
                    }
                }
                return null
            }
        }
}
