/*
 * Names two action kinds, each paired with a fixed lowercase string.
 */
package com.garrefen.library.model.reason

enum class ActionType(val value: String) {
    REBROADCAST("rebroadcast"),
    REORDER("reorder")
}
