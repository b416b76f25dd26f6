/*
 * Request body that switches an automatic order-taking mode on or off. Gson serializes it under
 * the snake_case keys given in @SerializedName.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AutoAcceptBody {
    @SerializedName("enable")
    @Expose
    var isEnable: Boolean = false
    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("token")
    @Expose
    var token: String? = null
    @SerializedName("assign_type")
    @Expose
    var assignType: String = "AUTO_ASSIGN"

    /**
     * These values go in the type field. For example, AutoAcceptHubBody sets one in its init
     * block.
     */
    companion object {

        const val TYPE_AUTO_RIDE_CONNECTING = "auto_ride_connecting"
        const val TYPE_AUTO_MATCH = "auto_match"
        const val TYPE_AUTO_ACCEPT_HUB_SERVICE = "auto_accept_order_hub_service"
        const val TYPE_STOP_ACCEPT = "stop_accept"
        const val COMBINE_ORDER = "combine_order"
        const val TYPE_ASSIGN_ORDER_NEARBY_DESTINATION = "assign_order_nearby_destination"
    }
}
