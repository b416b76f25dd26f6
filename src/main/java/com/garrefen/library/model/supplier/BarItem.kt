/*
 * Mutable state for one bar: its value against maxValue, plus display flags.
 */
package com.garrefen.library.model.supplier

class BarItem(
    var maxValue: Int,
    var value: Int,
    var isFaded: Boolean = false,
    var showText: Boolean = true
)
