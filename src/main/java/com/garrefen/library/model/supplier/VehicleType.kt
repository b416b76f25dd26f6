/*
 * Two vehicle kinds, each holding its upper-case string in value.
 */
package com.garrefen.library.model.supplier

enum class VehicleType(val value: String) {
    TYPE_MOTORBIKE("MOTORBIKE"),
    TYPE_TRICYCLE("TRICYCLE")
}
