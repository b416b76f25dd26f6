package com.garrefen.library.model.payment

/**
 * Names who pays, with value holding each side's string form.
 */
public enum class Payer(val value: String) {
    USER("user"), SUPPLIER("supplier")
}
