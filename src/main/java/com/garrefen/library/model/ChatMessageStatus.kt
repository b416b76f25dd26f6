/*
 * Parcelable chat status holding a total and an optional list of OrderChat entries.
 */
package com.garrefen.library.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatMessageStatus(

    val total: Int = 0,
    val orders: List<OrderChat>?

) : Parcelable{
    /**
     * Compares each id with equals; null orders gives false.
     */
    fun contains(orderId: Any?): Boolean {
        orders?.forEach {
            if (it.id == orderId){
                return true
            }
        }
        return false
    }
}
