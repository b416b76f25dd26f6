/*
 * Common view of a search result: short and full address text, entrances and kind flags.
 */
package com.garrefen.library.model

interface SearchAddress {
    fun getShortAddress(): String?

    fun getFullAddress(): String?
    fun getEntranceList(): List<Entrance>? {return null}

    fun selectEntrance(entrance: Entrance) {

    }
    fun isSavedPlace(): Boolean

    fun isExtraLocation(): Boolean
}
