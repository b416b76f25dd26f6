/*
 * Adds ward and maximum-order fields to the auto-accept body. Its init block runs after the
 * parent's initializers and replaces the null type.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AutoAcceptHubBody : AutoAcceptBody() {
    @SerializedName("ward")
    @Expose
    var wards: String? = null

    @SerializedName("maximum_order")
    @Expose
    var maxOrder: Int = 0

    @SerializedName("time_activate")
    var timeActivate: Double = 0.0

    init {
        type = AutoAcceptBody.TYPE_AUTO_ACCEPT_HUB_SERVICE
    }
}
