/*
 * Lists payment providers, each paired with its lowercase key string.
 */
package com.garrefen.supplier.balance

enum class PaymentProvider(val provider: String) {
    MOMO("momo") ,
    VN_PAY("vnpay"),
    ZALOPAY("zalopay"),
    MBBANK("mbbank");
}
