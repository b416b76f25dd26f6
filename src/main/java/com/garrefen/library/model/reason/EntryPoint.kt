/*
 * Lists four entry points, each with a fixed string, and maps such strings back to constants.
 */
package com.garrefen.library.model.reason

enum class EntryPoint(val value: String) {
    ORDER_DETAIL_ASSIGNING("order_detail_assigning"),
    PLACE_ORDER("place_order"),
    SELECT_VEHICLE("select_vehicle"),
    CONFIRM_ORDER("confirm_order");

    companion object {
        /**
         * Returns null for a null or unknown string, and matching is exact and case-sensitive, so
         * "Place_Order" gives null.
         */
        fun fromValue(value: String?): EntryPoint? {
            return when (value) {
                "order_detail_assigning" -> ORDER_DETAIL_ASSIGNING
                "place_order" -> PLACE_ORDER
                "select_vehicle" -> SELECT_VEHICLE
                "confirm_order" -> CONFIRM_ORDER
                else -> null
            }
        }
    }
}
