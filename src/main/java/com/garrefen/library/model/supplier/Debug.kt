/*
 * Plain value holder of three numeric fields, each defaulting to zero.
 */
package com.garrefen.library.model.supplier

data class Debug(val c: Int = 0, val t:Long = 0, val d: Int = 0)
