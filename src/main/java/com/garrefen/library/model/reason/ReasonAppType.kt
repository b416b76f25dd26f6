/*
 * Declares the only app type constant and its string value.
 */
package com.garrefen.library.model.reason

enum class ReasonAppType(val value: String) {
    TYPE_GARREFEN("garrefen")
}
