/*
 * Lists three reimbursement input kinds, each paired with its string value.
 */
package com.garrefen.library.model.order

enum class ReimbursementType (val value: String) {
    TYPE_INPUT("INPUT"),
    TYPE_TIME_RANGE("TIME_RANGE"),
    TYPE_MULTI_CHOISE("MULTI_CHOISE");
}
