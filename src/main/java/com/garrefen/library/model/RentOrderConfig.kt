package com.garrefen.library.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Rental settings of a service provider, read by RentOrderConfigAdapter from "rent_order_config"
 * and cached as JSON by Converters.
 */
@Parcelize
data class RentOrderConfig(
    var maxRentHours: Double = 0.0,
    var endWorktime: Double = 0.0,
    var minRentHours: Double = 0.0,
    var intervalStepHours: Double = 0.0,
    var enableExtendMins: Double = 0.0,
    var minExtendMins: Double = 0.0,
    var maxExtentMins: Double = 0.0,
    var hideDriverListSecs: Long = 0,
    var extendTime: Boolean = false,
    var hideCancelMins: Double = 0.0,
    var enableContactMins: Double = 0.0,
    var driverCheckoutMins: Double = 0.0,
    var enableMapMins: Double = 0.0,
    var label: List<String>? = null
) : Parcelable
