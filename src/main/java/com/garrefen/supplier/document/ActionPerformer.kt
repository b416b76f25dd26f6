/*
 * Callback taking an integer action code and an optional value, null by default.
 */
package com.garrefen.supplier.document

interface ActionPerformer {
    fun performAction(code: Int, value: String? = null)
}
