/*
 * Adds the max_order, zone and time_activate keys to AutoAcceptFilter, and Gson fills them by
 * reflection.
 */
package com.garrefen.library.model.supplier

import com.garrefen.library.model.AutoAcceptFilter
import com.google.gson.annotations.SerializedName

class AutoAcceptHubStatus : AutoAcceptFilter() {
    /**
     * This field has a setter but no getter here.
     */
    @SerializedName("max_order")
    private var mMaxOrder: Int = 0

    @SerializedName("zone")
    private var mZone: List<String>? = null

    @SerializedName("time_activate")
    var timeActivate: Double = 0.0

    fun setMaxOrder(maxOrder: Int) {
        mMaxOrder = maxOrder
    }

    fun getZone(): List<String>? {
        return mZone
    }

    fun setZone(zone: List<String>?) {
        mZone = zone
    }
}
