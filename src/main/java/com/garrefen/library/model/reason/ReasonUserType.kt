/*
 * Two user type constants, each holding its lowercase string value.
 */
package com.garrefen.library.model.reason

enum class ReasonUserType(val value: String) {
    TYPE_SUPPLIER("supplier"),
    TYPE_USER("user"),
}
