/*
 * Lists three reason group constants, each holding its lowercase string.
 */
package com.garrefen.library.model.reason

enum class ReasonGroupType(val value: String) {
    TYPE_CONTACT("contact"),
    TYPE_LOCATION("location"),
    TYPE_OTHER("other"),
}
