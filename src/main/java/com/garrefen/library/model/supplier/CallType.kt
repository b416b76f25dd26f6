/*
 * Call kinds, each holding an identical uppercase string in type.
 */
package com.garrefen.library.model.supplier

enum class CallType(val type: String) {
    INCOMING("INCOMING"),
    MISSED("MISSED"),
    OUTGOING("OUTGOING"),
    REJECTED("REJECTED")
}
